/*
 * Bottom-click listener that OrderQueryHandler attaches to the image dialog shown after a paid
 * order; it keeps a reference to that MyVipActivity.
 */
package app.callback;

import com.normeren.fingerpy.activity.MyVipActivity;
import com.normeren.fingerpy.dialog.ImageDialog;

/**
 * VIP页面图片弹窗的底部点击监听器
 */
public final class VipImageDialogListener implements ImageDialog.OnClickBottomListener {

    public final MyVipActivity activity;

    public VipImageDialogListener(MyVipActivity myVipActivity) {
        this.activity = myVipActivity;
    }
}
