/*
 * Robolectric tests of the VIP purchase page against a local server. setUp repoints the app at a
 * fresh server, runs the boot request through AppBootupConsumer and waits until "appconfig" is
 * stored, so the page finds its config when it opens. open() calls MyVipActivity.launch from a
 * blank activity and builds the page from the intent recorded on the application. The tests cover
 * a coupon order that is paid through the server's test/markPaid endpoint, the coupon countdown
 * across a restart, and a guest being sent to login.
 */
package com.normeren.fingerpy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.normeren.fingerpy.TestSupport;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.callback.AppBootupConsumer;
import io.reactivex.Observable;
import network.ApiClient;
import server.StandInServer;
import util.CouponCountDownTimer;
import util.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class MyVipActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // The boot request stores "appconfig" and "pay_config" as the splash screen does.
        ((Observable) ApiClient.getInstance().bootUp()).subscribe(new AppBootupConsumer(null));
        // waitUntil idles the main looper while waiting, so a value stored by work posted there is
        // reached. It fails after 10 s.
        TestSupport.waitUntil(() -> !SpHelper.getString(app, "appconfig", "").isEmpty());
    }

    private MyVipActivity open() {
        MyVipActivity.launch(Robolectric.setupActivity(Activity.class), "mine");
        // The started intent is read from the application's shadow, because launch was called on a
        // separate blank activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MyVipActivity.class, intent).setup().get();
    }

    @Test
    public void couponOrderStaysProcessingUntilTheTestMarksItPaid() throws Exception {
        SpHelper.putString(app, "userId", "u10001");
        MyVipActivity a = open();
        // hasCoupon becomes true once coupon data has arrived. The total shown is the price after
        // the coupon.
        TestSupport.waitUntil(() -> a.hasCoupon);
        assertEquals("¥88.0", a.tvTotalPrice.getText().toString());
        a.tvConfirm.performClick();
        TestSupport.waitUntil(() -> "正在处理中,请稍后进入查看".equals(ShadowToast.getTextOfLatestToast()));
        // POSTs to the server's test/markPaid with the page's crgId. A 200 response means the
        // order is now paid on the server side.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "test/markPaid?crgid=" + a.crgId).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        // Called directly to query the order again now that it is paid. The user type must then
        // switch to member.
        a.queryOrderResult();
        TestSupport.waitUntil(() -> "会员用户".equals(a.tvUserType.getText().toString()));
    }

    @Test
    public void aCouponIdNoLongerHeldShowsTheFirstCouponAndARestartKeepsOneCountdown() {
        SpHelper.putString(app, "userId", "u10001");
        // "Y-used" is a coupon id the user no longer holds, so the page must fall back to the
        // first coupon it has.
        Intent intent = new Intent(app, MyVipActivity.class).putExtra("sourcePage", "mine").putExtra("yhqId", "Y-used");
        ActivityController<MyVipActivity> controller = Robolectric.buildActivity(MyVipActivity.class, intent).setup();
        MyVipActivity a = controller.get();
        TestSupport.waitUntil(() -> a.hasCoupon);
        assertEquals("新用户专享优惠券", a.tvCouponType.getText().toString());
        assertEquals("¥88.0", a.tvTotalPrice.getText().toString());
        CouponCountDownTimer first = a.countDownTimer;
        // Drives the page through a full stop and restart. Afterwards a new timer must replace the
        // first one, and the first must be cancelled so that only one countdown runs.
        controller.pause().stop().restart().start().resume();
        TestSupport.waitUntil(() -> a.countDownTimer != first);
        assertTrue(shadowOf(first).isCancelled());
    }

    @Test
    public void guestConfirmOpensLoginAndCloses() {
        // No userId is stored in this test, so the page treats the user as a guest.
        MyVipActivity a = open();
        a.tvConfirm.performClick();
        // Lets the work posted by the click run, such as starting the login screen and finishing
        // the page.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mine", next.getStringExtra("sourcePage"));
        assertTrue(a.isFinishing());
    }
}
