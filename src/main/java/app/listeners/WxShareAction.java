/*
 * Handles the WeChat share choice of the export dialog. Export mode "2" skips the rights check,
 * while other modes need VIP membership, an export package or an export right. The work is
 * exported as "wxfile" only when WeChat is installed, and otherwise a toast asks the user to
 * install it.
 */
package app.listeners;

import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.base.BaseApplication;
import com.normeren.fingerpy.fragment.WorksFragment;

import helper.AppUtils;
import util.ToastHelper;

public final class WxShareAction implements BaseActivity.OnConfirmListener {
    public final ExportDialogListener holder;

    public WxShareAction(ExportDialogListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onConfirm() {
        if ("2".equals(holder.fragment.exportMode)) {
            if (AppUtils.isWechatInstalled(BaseApplication.appContext)) {
                WorksFragment.exportWork(holder.fragment, "wxfile");
            } else {
                ToastHelper.showToast("请先安装微信！");
            }
        } else {
            if (ToastHelper.isVipMember() || ToastHelper.hasExportPackage() || ToastHelper.hasExportRight()) {
                if (AppUtils.isWechatInstalled(BaseApplication.appContext)) {
                    WorksFragment.exportWork(holder.fragment, "wxfile");
                } else {
                    ToastHelper.showToast("请先安装微信！");
                }
            } else {
                // Without any right the VIP tip is shown, and the WeChat check is never made.
                WorksFragment.showVipTip(holder.fragment);
            }
        }
        // The dialog is closed on every path, whether the share ran, the toast showed or the tip
        // appeared.
        holder.dialog.dismiss();
    }
}
