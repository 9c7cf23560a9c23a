/*
 * Robolectric tests of the settings area: the channel shown on the about page, the update entry,
 * the APK download and its cancellation, and clearing the cache. setUp repoints the app at a fresh
 * server, sets HttpClientManager.instance to null before the activity is built, and waits until
 * the update entry becomes visible once the update info has arrived. update() clicks that entry,
 * confirms the UpdateDialog and returns update.apk in the files dir, where the download is
 * expected to land.
 */
package com.normeren.fingerpy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.TestSupport;
import com.normeren.fingerpy.bean.v2model.*;
import com.normeren.fingerpy.dialog.UpdateDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import app.callback.UpdateInfoConsumer;
import network.HttpClientManager;
import okhttp3.*;
import util.FileHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        HttpClientManager.instance = null;
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.waitUntil(() -> activity.tvUpdate.getVisibility() == View.VISIBLE);
    }

    private File update() {
        activity.tvUpdate.performClick();
        ((UpdateDialog) ShadowDialog.getLatestDialog()).tvSure.performClick();
        return new File(activity.getFilesDir(), "update.apk");
    }

    @Test
    public void aboutLongPressShowsTheManifestChannel() {
        activity.findViewById(R.id.tvSettingAbout).performClick();
        // The about page is built from the intent the settings screen started.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        about.tvAppName.performLongClick();
        assertEquals("渠道号：official", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateEntryHidesWhenAFieldIsEmpty() throws Exception {
        ResultV2<UpdateInfoResponse> result = new ResultV2<>();
        result.model = new UpdateInfoResponse();
        // Only uptype and apkurl are set. The other fields stay empty, which must make the
        // consumer hide the update entry.
        result.model.uptype = "1";
        result.model.apkurl = activity.apkUrl;
        new UpdateInfoConsumer(activity).accept(result);
        assertEquals(View.GONE, activity.tvUpdate.getVisibility());
    }

    @Test
    public void downloadWritesTheApkForTheInstaller() throws Exception {
        File file = update();
        // Waits until an activity start is recorded, which is the installer opened after the
        // download.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
        // The written file must hold exactly the bytes served at apkUrl, which are fetched again
        // here.
        assertArrayEquals(new URL(activity.apkUrl).openStream().readAllBytes(), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void cancellingTheProgressCancelsTheCall() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        CompletableFuture<Void> gate = new CompletableFuture<>();
        // The executor's only thread blocks on gate, so the download call handed to it is
        // dispatched but never runs, and it stays in runningCalls.
        executor.execute(gate::join);
        HttpClientManager manager = HttpClientManager.getInstance();
        // Gives the manager a client using that dispatcher. This must happen before update(), so
        // the download goes through it.
        manager.client = manager.client.newBuilder().dispatcher(new Dispatcher(executor)).build();
        update();
        Call call = manager.client.dispatcher().runningCalls().get(0);
        // Cancelling the progress dialog must cancel the waiting call.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isCanceled());
        // Releasing the gate lets the cancelled call run and end, so the dispatcher empties and
        // the thread is not left blocked.
        gate.complete(null);
        TestSupport.waitUntil(() -> manager.client.dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void clearCacheRemovesTheFolderOnlyWithPermission() {
        File cache = new File(FileHelper.cachePath);
        cache.mkdirs();
        activity.findViewById(R.id.tvClearCache).performClick();
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        // Without the media permission the click only shows a toast, and the folder is kept.
        assertTrue(cache.exists());
        // After the permission is granted, the same click must delete the folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        activity.findViewById(R.id.tvClearCache).performClick();
        TestSupport.waitUntil(() -> !cache.exists());
    }
}
