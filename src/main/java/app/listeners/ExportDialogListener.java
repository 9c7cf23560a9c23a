package app.listeners;

import com.normeren.fingerpy.dialog.ExportDialog;
import com.normeren.fingerpy.fragment.WorksFragment;

/**
 * Holds the fragment and dialog that the confirm actions reach through holder. Cancel only closes
 * the dialog.
 */
public final class ExportDialogListener implements ExportDialog.OnExportListener {
    public final WorksFragment fragment;
    public final ExportDialog dialog;

    public ExportDialogListener(WorksFragment fragment, ExportDialog dialog) {
        this.fragment = fragment; this.dialog = dialog;
    }

    /**
     * Runs the mp3 export action; it checks the export rights and closes the dialog itself.
     */
    @Override
    public final void onExportMp3() {
        new Mp3ExportAction(this).onConfirm();
    }

    /**
     * Runs the WeChat share action; it checks the export rights and WeChat, and closes the dialog.
     */
    @Override
    public final void onShareWechat() {
        new WxShareAction(this).onConfirm();
    }

    @Override
    public final void onCancel() {
        new DismissAction(this).onConfirm();
    }
}
