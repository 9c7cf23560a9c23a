/*
 * Handles the export tips dialog: export sets the fragment's export mode to "1" and starts an
 * export, while checking auth only closes the dialog.
 */
package app.listeners;

import com.normeren.fingerpy.dialog.TipsExportDialog;
import com.normeren.fingerpy.fragment.WorksFragment;

public final class TipsExportListener implements TipsExportDialog.Listener {
    public final WorksFragment fragment;
    public final TipsExportDialog dialog;

    public TipsExportListener(WorksFragment fragment, TipsExportDialog dialog) {
        this.fragment = fragment; this.dialog = dialog;
    }

    @Override
    public final void onExport() {
        // Mode "1" is not "2", so the mp3 and WeChat actions that follow check export rights.
        fragment.exportMode = "1";
        fragment.startExport(false, "1");
        dialog.dismiss();
    }

    @Override
    public final void onCheckAuth() {
        dialog.dismiss();
    }
}
