/*
 * Robolectric tests of the splash screen, which opens with an agreement dialog. setUp repoints the
 * app at a fresh server and builds SplashActivity. Accepting must store the boot config, the pay
 * config and the default speaker list, then open MainActivity after about two seconds. Declining
 * must show AgreementAgainDialog, store and start nothing, and still let the dialog's second link
 * open the privacy page.
 */
package com.normeren.fingerpy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.google.gson.Gson;
import com.normeren.fingerpy.MainActivity;
import com.normeren.fingerpy.R;
import com.normeren.fingerpy.TestSupport;
import com.normeren.fingerpy.bean.v2model.AppBootupResponse2;
import com.normeren.fingerpy.dialog.AgreementAgainDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import util.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstStartStoresConfigAndOpensMainAfterTwoSeconds() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        long start = System.currentTimeMillis();
        TestSupport.waitUntil(() -> splash.isFinishing());
        // Measured in real time. 1900 ms leaves 100 ms of slack below the two seconds.
        assertTrue(System.currentTimeMillis() - start >= 1900);
        // The stored appconfig is JSON, so it is parsed back with Gson to check its VIP list.
        AppBootupResponse2 cfg = new Gson().fromJson(SpHelper.getString(splash, "appconfig", ""), AppBootupResponse2.class);
        assertTrue(cfg.getJbviplist().contains("viptype"));
        assertNotEquals("", SpHelper.getString(splash, "pay_config", ""));
        assertNotEquals("", SpHelper.getString(splash, "speakerDefaultList", ""));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity built from that intent must create its makeFragment during setup.
        assertNotNull(Robolectric.buildActivity(MainActivity.class, next).setup().get().makeFragment);
    }

    @Test
    public void declinedAgreementAsksAgainAndGoesNoFurther() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof AgreementAgainDialog && again.isShowing());
        long end = System.currentTimeMillis() + 2100;
        // Waits 2100 ms while idling the main looper, past the point where an accepted agreement
        // would have opened MainActivity.
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("", SpHelper.getString(splash, "appconfig", ""));
        Spanned text = (Spanned) ((AgreementAgainDialog) again).tvContent.getText();
        // The second ClickableSpan in the text is the privacy link. onClick receives null because
        // no view is needed here.
        text.getSpans(0, text.length(), ClickableSpan.class)[1].onClick(null);
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals("隐私政策", page.tvTitle.getText().toString());
        // The web page must load the URL kept in R.string.privacy.
        assertEquals(splash.getString(R.string.privacy), shadowOf(page.webview).getLastLoadedUrl());
    }
}
