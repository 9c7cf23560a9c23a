/*
 * Checks the state of a VIP payment order after loading is dismissed. With rc 0 and a model,
 * status "0" means still processing, and status "1" refreshes user info, posts a sticky
 * "close_home_coupon" event and then picks an exit by loginSourceType. Any other status does
 * nothing. A failed query shows a toast and passes rc to the shared error-code handler.
 */
package app.callback;

import android.content.Intent;

import com.normeren.fingerpy.MainActivity;
import com.normeren.fingerpy.activity.MyVipActivity;
import com.normeren.fingerpy.bean.event.PubEventBus;
import com.normeren.fingerpy.bean.v2model.BaseQueryOrderResponse2;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.normeren.fingerpy.dialog.ImageDialog;

import java.util.Objects;

import io.reactivex.functions.Consumer;
import util.ToastHelper;
import org.greenrobot.eventbus.EventBus;

/**
 * 订单查询回调处理器
 * 查询到支付成功后刷新用户信息，并根据来源类型跳转或展示图片弹窗
 */
public final class OrderQueryHandler implements Consumer {

    public final MyVipActivity activity;

    public OrderQueryHandler(MyVipActivity myVipActivity) {
        this.activity = myVipActivity;
    }

    @Override
    public final void accept(Object value) throws Exception {
        ResultV2 resultV2 = (ResultV2) value;
        this.activity.dismissLoading();
        int rc = resultV2.getRc();
        if (rc == 0 && resultV2.getModel() != null) {
            String status = ((BaseQueryOrderResponse2) resultV2.getModel()).getStatus();
            if ("0".equals(status)) {
                ToastHelper.showToast("正在处理中,请稍后进入查看");
            } else if ("1".equals(status)) {
                this.activity.loadUserInfo();
                String vipType = this.activity.selectedVipType;
                // A sticky post keeps the event stored in EventBus, so subscribers that register
                // after this call still receive it.
                EventBus.getDefault().postSticky(new PubEventBus("close_home_coupon", 0, ""));
                // Source "1" opens MainActivity and finishes, and source "3" only finishes. Any
                // other value, including null, stays on the page and shows an image dialog whose
                // bottom click goes to VipImageDialogListener.
                if ("1".equals(this.activity.loginSourceType)) {
                    MyVipActivity myVipActivity = this.activity;
                    myVipActivity.startActivity(new Intent(myVipActivity, MainActivity.class));
                    this.activity.finish();
                } else if ("3".equals(this.activity.loginSourceType)) {
                    this.activity.finish();
                } else {
                    MyVipActivity dialogActivity = this.activity;
                    Objects.requireNonNull(dialogActivity);
                    // The dialog is stored in the activity's loadingDialog field, replacing
                    // whatever reference that field held before.
                    dialogActivity.loadingDialog = new ImageDialog(dialogActivity);
                    dialogActivity.loadingDialog.setOnClickBottomListener(new VipImageDialogListener(dialogActivity));
                    dialogActivity.loadingDialog.show();
                }
            }
        } else {
            ToastHelper.showToast("查询失败，请稍后再试");
            ToastHelper.handleErrorCode(this.activity, rc);
        }
    }
}
