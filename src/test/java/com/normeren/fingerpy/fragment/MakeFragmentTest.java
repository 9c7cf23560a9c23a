/*
 * Drives MakeFragment inside a fully set-up MainActivity under Robolectric, with the local server
 * started and a user id stored before the activity is built. The tests cover four things: the
 * input limit and its cache, a synthesis whose WAV is fetched over HTTP and then played,
 * cancelling a running synthesis, and the new-user coupon banner closed by a sticky event. Results
 * that arrive asynchronously are polled with TestSupport.waitUntil rather than asserted at once.
 */
package com.normeren.fingerpy.fragment;

import static org.junit.Assert.*;

import android.view.View;

import com.normeren.fingerpy.MainActivity;
import com.normeren.fingerpy.R;
import com.normeren.fingerpy.TestSupport;
import com.normeren.fingerpy.base.BaseApplication;
import com.normeren.fingerpy.bean.event.PubEventBus;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;

import io.reactivex.disposables.Disposable;
import util.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class MakeFragmentTest {
    private MakeFragment make;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // Written before setup() so the id is already stored when the activity's lifecycle runs
        // inside that call.
        SpHelper.putString(BaseApplication.appContext, "userId", "u10001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        make = controller.get().makeFragment;
    }

    @Test
    public void inputKeeps20000CharsAndCachesThem() {
        // The string is 20005 'a' characters, made by replacing the NUL chars of a fresh array.
        // The field keeps only 20000 of them, so the counter, the cached text and the field length
        // must all read 20000.
        make.etInput.setText(new String(new char[20005]).replace('\0', 'a'));
        assertEquals(20000, make.etInput.length());
        assertEquals("字数 20000", make.tvTextNumber.getText().toString());
        assertEquals(20000, SpHelper.getString(BaseApplication.appContext, "cacheMakeText", "").length());
        assertEquals(View.VISIBLE, make.tvAiCreate.getVisibility());
    }

    @Test
    public void makeCreatesAServedWork() throws Exception {
        make.etInput.setText("你好，世界");
        make.getView().findViewById(R.id.tvMake).performClick();
        // Synthesis completes asynchronously, so the test waits for voiceUrl before it checks that
        // the progress dialog is gone.
        TestSupport.waitUntil(() -> make.voiceUrl != null);
        assertFalse(make.makeDialog.isShowing());
        try (InputStream in = new URL(make.voiceUrl).openStream()) {
            byte[] wav = in.readAllBytes();
            // A WAV file begins with the ASCII tag RIFF and a 44-byte canonical header, so a
            // length above 44 means some sample data follows.
            assertEquals("RIFF", new String(wav, 0, 4));
            assertTrue(wav.length > 44);
        }
        // ShadowMediaPlayer only prepares data sources it has media info for. Registering a 1000
        // ms duration for the URL lets the player reach the playing state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(make.voiceUrl), new ShadowMediaPlayer.MediaInfo(1000, 0));
        make.getView().findViewById(R.id.tvPlayResult).performClick();
        TestSupport.waitUntil(() -> make.resultPlayer.isPlaying());
    }

    @Test
    public void cancelStopsTheWork() {
        make.etInput.setText("你好");
        make.getView().findViewById(R.id.tvMake).performClick();
        // Captured before cancel() so the assertions check the very objects the fragment held
        // while the synthesis was running.
        Disposable work = make.makeDisposable;
        ExecutorService executor = make.makeExecutor;
        make.makeDialog.cancel();
        TestSupport.waitUntil(() -> "已取消合成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(work.isDisposed() && executor.isShutdown());
        assertNull(make.voiceUrl);
    }

    @Test
    public void bannerShowsTheSeededCoupon() {
        TestSupport.waitUntil(() -> make.relativeNewUserCoupon.getVisibility() == View.VISIBLE);
        assertEquals("¥10元", make.tvCouponMoney.getText().toString());
        assertEquals("新用户专享优惠券", make.tvCouponType.getText().toString());
        // Posted as sticky before the lifecycle cycle below, so any subscriber that registers
        // during that cycle still receives it on registration.
        EventBus.getDefault().postSticky(new PubEventBus("close_home_coupon", 0, ""));
        controller.pause().stop().start().resume();
        TestSupport.waitUntil(() -> true);
        // EventBus.getDefault() is a process-wide singleton, so the sticky event is removed to
        // keep it from reaching later tests.
        EventBus.getDefault().removeAllStickyEvents();
        assertEquals(View.GONE, make.relativeNewUserCoupon.getVisibility());
    }
}
