package com.normeren.fingerpy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.scwang.smart.refresh.footer.classics.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import network.ApiClient;
import server.StandInServer;

/** Shared test support: a fresh backend stand-in per call, and waiting for the app's async work. */
public final class TestSupport {
    private static StandInServer server;

    private TestSupport() {
    }

    /** Starts a fresh stand-in on a free port of 127.0.0.1 and points the app's base URL at it. */
    public static synchronized StandInServer server() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = StandInServer.start(0);
        ApiClient.BASE_URL = server.baseUrl();
        return server;
    }

    /** Runs the main looper until the condition holds (requests run on RxJava's io threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts that the list's classic footer shows "no more data". */
    public static void assertNoMoreDataShown(SmartRefreshLayout list) {
        TextView title = list.getRefreshFooter().getView().findViewById(R.id.srl_classics_title);
        assertEquals(list.getContext().getString(R.string.srl_footer_nothing), title.getText().toString());
    }
}
