/*
 * Handles the two buttons of a work's remark input. Cancel only closes the dialog; confirm limits
 * the text, stores it on the listener's fragment and then reports the remark choice.
 */
package app.listeners;

import com.normeren.fingerpy.dialog.InputDialog;

/** Answer of the remark input of one work. */
public final class WorksRemarkCallback implements InputDialog.OnClickBottomListener {
    /** The "which" of WorksMoreListener.onSelect / WorksFragment.onMoreSelected for a remark. */
    public static final int WHICH_REMARK = 0;

    public final WorksMoreListener listener;
    public final InputDialog dialog;

    public WorksRemarkCallback(WorksMoreListener listener, InputDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(String text) {
        dialog.dismiss();
        // A null text becomes empty, and text over 30 characters keeps its first 30, so 45 typed
        // characters store 30; length counts UTF-16 units.
        String remark = text == null ? "" : text;
        if (remark.length() > 30) {
            remark = remark.substring(0, 30);
        }
        // Set before onSelect so that handling WHICH_REMARK already sees the new remark.
        listener.fragment.remark = remark;
        listener.onSelect(WHICH_REMARK);
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }
}
