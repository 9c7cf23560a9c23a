/*
 * Handles the remind dialog on the make screen: cancel only closes it, and confirm closes it and
 * clears both the input text and its cached copy.
 */
package app.listeners;

import com.normeren.fingerpy.base.BaseApplication;
import com.normeren.fingerpy.dialog.RemindDialog;
import com.normeren.fingerpy.fragment.MakeFragment;

import util.SpHelper;

public final class RemindDialogListener implements RemindDialog.OnRemindListener {
    public final MakeFragment fragment;
    public final RemindDialog dialog;

    public RemindDialogListener(MakeFragment fragment, RemindDialog dialog) {
        this.fragment = fragment; this.dialog = dialog;
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }

    @Override
    public final void onConfirm() {
        // Dismissing first means the dialog closes even when the input view is gone and the method
        // returns early.
        dialog.dismiss();
        if (fragment.etInput == null) return;
        fragment.etInput.setText("");
        SpHelper.putString(BaseApplication.appContext, "cacheMakeText", "");
    }
}
