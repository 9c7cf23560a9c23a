/*
 * Reacts to a coupon query result for the VIP page. A failed or empty reply closes the page;
 * otherwise the first coupon with status "1" and subtype "1101" is shown in a dialog. If no entry
 * matches, the page stays open and no dialog appears.
 */
package app.callback;

import com.normeren.fingerpy.activity.MyVipActivity;
import com.normeren.fingerpy.bean.v2model.QryCouponResponse;
import com.normeren.fingerpy.dialog.CouponDialog;

import java.util.List;
import java.util.Objects;

import io.reactivex.functions.Consumer;

/**
 * 优惠券查询结果回调处理器
 * 查询到可用优惠券时弹出优惠券弹窗，查询失败或无数据则关闭页面
 */
public final class CouponHandler implements Consumer {

    public final MyVipActivity activity;

    public CouponHandler(MyVipActivity myVipActivity) {
        this.activity = myVipActivity;
    }

    @Override
    public final void accept(Object value) throws Exception {
        QryCouponResponse qryCouponResponse = (QryCouponResponse) value;
        String rc = qryCouponResponse.getRc();
        List<QryCouponResponse.ModelBean> model = qryCouponResponse.getModel();
        // Example: rc "0" with an empty model list still finishes the activity, because all three
        // checks must pass before the loop runs.
        if (!"0".equals(rc) || model == null || model.size() <= 0) {
            this.activity.finish();
            return;
        }
        for (QryCouponResponse.ModelBean modelBean : model) {
            if ("1".equals(modelBean.getStatus()) && "1101".equals(modelBean.getCjsubtype())) {
                MyVipActivity myVipActivity = this.activity;
                String rmb = modelBean.getRmb();
                String desp = modelBean.getDesp();
                String yhqid = modelBean.getYhqid();
                String cjsubtype = modelBean.getCjsubtype();
                Objects.requireNonNull(myVipActivity);
                CouponDialog dialog = new CouponDialog(myVipActivity);
                dialog.amount = rmb;
                dialog.description = desp;
                dialog.mode = 0;
                // The dialog is made non-cancelable before show, and the bottom listener built
                // next carries the coupon id and subtype into the click handling.
                dialog.setCancelable(false);
                dialog.setOnClickBottomListener(new CouponDialogListener(myVipActivity, yhqid, dialog, cjsubtype));
                dialog.show();
                // Returning here means only the first matching coupon is offered, even when
                // several entries match.
                return;
            }
        }
    }
}
