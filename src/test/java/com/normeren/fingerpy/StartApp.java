/*
 * Runs one first launch of the app under Robolectric against a local StandInServer and writes a
 * PNG of each screen it reaches. start() points ApiClient.BASE_URL at the server, builds
 * SplashActivity, captures it with its agreement dialog, accepts the agreement, waits for the
 * splash to finish, then builds MainActivity from the intent the splash started and captures that.
 * save() draws a window's decor view into a bitmap and, when given a dialog view, dims the bitmap
 * and draws the dialog centred on top.
 */
package com.normeren.fingerpy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.normeren.fingerpy.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import network.ApiClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import server.StandInServer;

/** The README's start command: one first start, each screen saved under target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInServer server;
        // Port 8089 is tried first. If opening it throws an IOException, port 0 lets the system
        // pick any free port, so the run still completes while 8089 is in use.
        try {
            server = StandInServer.start(8089);
        } catch (IOException busy) {
            server = StandInServer.start(0);
        }
        // Set before the splash is built so requests made from here on use this server's address.
        ApiClient.BASE_URL = server.baseUrl();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The latest dialog is the agreement shown during setup, and its tvSure button is clicked
        // below.
        Dialog agreement = ShadowDialog.getLatestDialog();
        save("1-splash", splash, agreement.getWindow().getDecorView());
        agreement.findViewById(R.id.tvSure).performClick();
        TestSupport.waitUntil(splash::isFinishing);
        // Building MainActivity from the intent the splash started keeps that intent's extras.
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The condition is already true, so this only idles the main looper once, letting work
        // posted during setup run before the capture.
        TestSupport.waitUntil(() -> true);
        save("2-main", main, null);
        server.stop();
    }

    /** Draws the activity's window, with a dialog's window centred over it, into target/screens/name.png. */
    private static void save(String name, Activity activity, View dialog) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because Bitmap.createBitmap rejects a width or
        // height of zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            // Covers the screen in black at alpha 0x99 (153 of 255) behind the dialog.
            canvas.drawColor(0x99000000);
            // Centres the dialog. For example, a 1080x1920 decor with a 900x600 dialog is shifted
            // by (90, 660).
            canvas.translate((decor.getWidth() - dialog.getWidth()) / 2f, (decor.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        File file = new File("target/screens", name + ".png");
        // Creates target/screens relative to the working directory if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
