/*
 * Confirm action that only dismisses the export dialog held by its ExportDialogListener, which
 * uses it for its cancel callback.
 */
package app.listeners;

import com.normeren.fingerpy.base.BaseActivity;

public final class DismissAction implements BaseActivity.OnConfirmListener {
    public final ExportDialogListener holder;

    public DismissAction(ExportDialogListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onConfirm() {
        holder.dialog.dismiss();
    }
}
