/*
 * Robolectric tests of two confirmation dialogs shown over a plain AppCompatActivity. Each
 * listener appends a word to calls, so the tests check which callbacks ran, in what order, and
 * whether the dialog was still open at that moment. UpdateDialog must show its title, message and
 * button text and stay open after onSure, while StorageDialogFragment must close before each
 * callback runs.
 */
package com.normeren.fingerpy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private AppCompatActivity activity;
    /**
     * Collects callback words with trailing spaces, for example "sure cancel ".
     */
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void updateDialogShowsItsTextAndLeavesClosingToTheListener() {
        UpdateDialog dialog = new UpdateDialog(activity);
        // Set before show() so the texts appear in the views when the dialog is created.
        dialog.title = "删除";
        dialog.message = "确定删除作品？";
        dialog.setOnClickBottomListener(new UpdateDialog.Listener() {
            public void onSure() { calls.append("sure "); }
            public void onCancel() { calls.append("cancel "); }
        });
        dialog.show();
        assertEquals("删除", dialog.tvTitle.getText().toString());
        assertEquals("确定删除作品？", dialog.tvMessage.getText().toString());
        assertEquals("确定", dialog.tvSure.getText().toString());
        dialog.tvSure.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sure ", calls.toString());
        // The dialog stays open because closing it is left to the listener.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void storageDialogDismissesBeforeEachCallback() {
        StorageDialogFragment dialog = new StorageDialogFragment(activity);
        dialog.setOnClickBottomListener(new StorageDialogFragment.Listener() {
            // The word gets "-open" if the dialog was still showing when the callback ran.
            public void onSure() { calls.append(dialog.isShowing() ? "sure-open " : "sure "); }
            public void onCancel() { calls.append(dialog.isShowing() ? "cancel-open " : "cancel "); }
        });
        dialog.show();
        dialog.tvSure.performClick();
        // Checked right after the click, before idling, so the dismissal happens within the click
        // itself.
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        dialog.show();
        dialog.tvCancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "sure cancel " means both callbacks ran, each after its dialog had already closed.
        assertEquals("sure cancel ", calls.toString());
    }
}
