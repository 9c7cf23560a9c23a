/*
 * Robolectric tests of login and account deletion, each against a fresh local server. setUp makes
 * RxJava's io work run on the calling thread, and every click then idles the main looper so the
 * answer is handled before the test asserts. login() opens the login screen with the extras the
 * VIP page passes, fills in phone and code, and can tick the agreement. The tests then check the
 * userId that SpHelper stored and the activity started next.
 */
package com.normeren.fingerpy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.normeren.fingerpy.MainActivity;
import com.normeren.fingerpy.R;
import com.normeren.fingerpy.TestSupport;
import com.normeren.fingerpy.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import util.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() throws Exception {
        // Starts a fresh server for each test and repoints ApiClient.BASE_URL at it.
        TestSupport.server();
        // Requests go out at once on the clicking thread; their answers wait for the main looper.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Removes the trampoline io scheduler so it does not stay installed for later tests in the
        // same JVM.
        RxJavaPlugins.reset();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the tasks the click posted to the main looper, so the screen reflects them before
        // the next step reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String userId() {
        // The default "" is returned when nothing is stored, and the tests use it as the
        // logged-out value.
        return SpHelper.getString(BaseApplication.appContext, "userId", "");
    }

    /** Opened as MyVipActivity opens it; logs u10001 in with the code the stand-in sent. */
    private static LoginActivity login(boolean agree) {
        Intent intent = new Intent(BaseApplication.appContext, LoginActivity.class)
                .putExtra("pageType", 1).putExtra("sourcePage", "我的");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.etPhone)).setText("13800138000");
        click(a, R.id.tvGetCode);
        ((EditText) a.findViewById(R.id.etCode)).setText("8000");
        if (agree) {
            // The checkbox is only clicked when agree is true. With agree false it stays unticked,
            // which untickedAgreementSendsNothing relies on.
            click(a, R.id.cbAgreement);
        }
        click(a, R.id.tvLogin);
        return a;
    }

    @Test
    public void loginStoresUserAndSendsNonVipToVipPage() {
        LoginActivity a = login(true);
        assertEquals("u10001", userId());
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyVipActivity.class.getName(), next.getComponent().getClassName());
        // The sourcePage extra passed to login must be carried on to MyVipActivity.
        assertEquals("我的", next.getStringExtra("sourcePage"));
    }

    @Test
    public void untickedAgreementSendsNothing() {
        LoginActivity a = login(false);
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // No login request was sent, so no userId was stored.
        assertEquals("", userId());
    }

    @Test
    public void deletingAccountClearsUserAndRelaunchesMain() {
        login(true);
        // Built after login(true), so userId is u10001 when deletion is clicked.
        SecurityActivity s = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        click(s, R.id.tvDeleteAccount);
        assertEquals("", userId());
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Checked with a bit mask because other flags may be set on the intent as well.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
