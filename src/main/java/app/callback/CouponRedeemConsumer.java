/*
 * Handles the coupon reply on the VIP screen. It always hides the loading indicator first. Then on
 * rc "0" it either confirms and reloads the coupons (couponType "1") or reports the coupon as
 * given up. Any other rc shows the server's rd message.
 */
package app.callback;

import com.normeren.fingerpy.activity.MyVipActivity;
import com.normeren.fingerpy.bean.v2model.QryCouponResponse;

import io.reactivex.functions.Consumer;
import util.ToastHelper;

public final class CouponRedeemConsumer implements Consumer<QryCouponResponse> {
    public final MyVipActivity activity;
    public final String couponType;

    public CouponRedeemConsumer(MyVipActivity activity, String couponType) {
        this.activity = activity;
        this.couponType = couponType;
    }

    @Override
    public final void accept(QryCouponResponse response) throws Exception {
        this.activity.hideLoading();
        String rc = response.getRc();
        response.getModel();
        if ("0".equals(rc)) {
            // couponType is the flag chosen in the dialog; only "1" calls loadCoupons, so giving
            // up leaves the coupon list as it was.
            if ("1".equals(this.couponType)) {
                ToastHelper.showToast("恭喜您，领取成功");
                this.activity.loadCoupons();
            } else {
                ToastHelper.showToast("放弃优惠");
            }
        } else {
            ToastHelper.showToast(response.getRd());
        }
    }
}
