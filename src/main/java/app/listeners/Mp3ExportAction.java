/*
 * Handles the mp3 choice of the export dialog. Export mode "2" exports at once, while other modes
 * need VIP membership, an export package or an export right, and otherwise show the VIP tip.
 */
package app.listeners;

import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.fragment.WorksFragment;

import util.ToastHelper;

public final class Mp3ExportAction implements BaseActivity.OnConfirmListener {
    public final ExportDialogListener holder;

    public Mp3ExportAction(ExportDialogListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onConfirm() {
        if ("2".equals(holder.fragment.exportMode)) {
            WorksFragment.exportWork(holder.fragment, "mp3");
        } else {
            if (ToastHelper.isVipMember() || ToastHelper.hasExportPackage() || ToastHelper.hasExportRight()) {
                WorksFragment.exportWork(holder.fragment, "mp3");
            } else {
                WorksFragment.showVipTip(holder.fragment);
            }
        }
        // The dialog is dismissed on every path, including when only the tip is shown.
        holder.dialog.dismiss();
    }
}
