/*
 * Robolectric tests of the feedback, report and service-chat screens against a local server whose
 * Backend keeps the records it received under names such as "feedback", "report" and "sensitive".
 * setUp repoints the app at a fresh server and stores userId u10001 so the screens act for a
 * logged-in user. Each test fills a screen's fields, clicks its submit or send button, waits with
 * TestSupport.waitUntil, and then compares what the activity holds with what the backend recorded.
 */
package com.normeren.fingerpy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.TestSupport;
import com.normeren.fingerpy.dialog.SensitivesDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import server.Backend;
import util.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class FeedbackReportTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.server().backend();
        SpHelper.putString(org.robolectric.RuntimeEnvironment.getApplication(), "userId", "u10001");
    }

    @Test
    public void feedbackWithPictureIsCheckedUploadedAndStoredWithItsUrl() throws Exception {
        FeedbackActivity a = Robolectric.setupActivity(FeedbackActivity.class);
        File png = new File(a.getFilesDir(), "shot.png");
        // Writes a real 2x2 PNG into the files dir, so the picked Uri points to an existing file
        // that can be uploaded.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        // Calls onActivityResult directly with PICK_IMAGE and the file's Uri, as if an image
        // picker had returned it.
        a.onActivityResult(FeedbackActivity.PICK_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        a.etFeedback.setText("希望多加几个主播");
        a.findViewById(R.id.tvSubmitFeedback).performClick();
        TestSupport.waitUntil(a::isFinishing);
        String images = backend.records("feedback").get(0).get("images").toString();
        // Double quotes are stripped before comparing, so a stored JSON array such as
        // ["u/shot.png"] becomes [u/shot.png], which matches List.toString of imageUrls.
        assertEquals(a.imageUrls.toString(), images.replace("\"", ""));
        assertTrue(images.contains("/shot.png"));
    }

    @Test
    public void flaggedReportShowsDialogThenCleanReportClosesAndIsListed() {
        ReportActivity a = Robolectric.setupActivity(ReportActivity.class);
        a.etReport.setText("有人在直播间赌博");
        // The counter shows typed characters over a limit of 200, and the text has 8 characters.
        assertEquals("8/200", a.tvNum.getText().toString());
        a.findViewById(R.id.tvSubmitReport).performClick();
        // Waits until exactly one sensitive check is recorded. The dialog must then be shown and
        // no report stored.
        TestSupport.waitUntil(() -> backend.records("sensitive").size() == 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SensitivesDialog);
        assertTrue(backend.records("report").isEmpty());
        // A second submit with different text must pass the check, close the screen and be stored.
        a.etReport.setText("作品盗用了我的声音");
        a.findViewById(R.id.tvSubmitReport).performClick();
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        ReportListActivity list = Robolectric.setupActivity(ReportListActivity.class);
        // A new list screen loads the reports from the server, and the test waits until it holds
        // the one stored report.
        TestSupport.waitUntil(() -> list.adapter.getData().size() == 1);
        assertEquals("作品盗用了我的声音", ((Map) list.adapter.getData().get(0)).get("content"));
    }

    @Test
    public void serviceChatShowsTheAnsweredMessages() {
        ServiceNewActivity a = Robolectric.setupActivity(ServiceNewActivity.class);
        a.etInput.setText("怎么开会员");
        a.findViewById(R.id.tvSend).performClick();
        // The send is answered, so the list holds two entries, with the sent text first.
        TestSupport.waitUntil(() -> a.messages.size() == 2);
        assertEquals("怎么开会员", a.messages.get(0));
    }
}
