package app.listeners;

import com.normeren.fingerpy.dialog.UpdateDialog;

/** Answer of the delete confirmation (UpdateDialog) of one work. */
public final class WorksDeleteCallback implements UpdateDialog.Listener {
    /** The "which" of WorksMoreListener.onSelect / WorksFragment.onMoreSelected for a delete. */
    public static final int WHICH_DELETE = 1;

    public final WorksMoreListener listener;
    public final UpdateDialog dialog;

    public WorksDeleteCallback(WorksMoreListener listener, UpdateDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onSure() {
        dialog.dismiss();
        listener.onSelect(WHICH_DELETE);
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }
}
