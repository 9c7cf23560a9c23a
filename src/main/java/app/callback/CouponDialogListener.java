/*
 * Connects the coupon dialog's three buttons to the VIP screen. Redeeming and giving up both call
 * submitOrder with the coupon code, passing "1" or "0" as the flag, and every button then
 * dismisses the dialog.
 */
package app.callback;

import com.normeren.fingerpy.activity.MyVipActivity;
import com.normeren.fingerpy.dialog.CouponDialog;

public final class CouponDialogListener implements CouponDialog.CouponDialogCallback {
    public final MyVipActivity activity;
    public final String couponCode;
    public final CouponDialog dialog;

    public CouponDialogListener(MyVipActivity activity, String couponCode, CouponDialog dialog, String couponAmount) {
        this.activity = activity;
        this.couponCode = couponCode;
        this.dialog = dialog;
    }

    @Override
    public final void redeemCoupon() {
        MyVipActivity.submitOrder(this.activity, this.couponCode, "1");
        // Dismissal comes after submitOrder, so the dialog stays open until that call returns.
        this.dialog.dismiss();
    }

    @Override
    public final void giveUpCoupon() {
        MyVipActivity.submitOrder(this.activity, this.couponCode, "0");
        this.dialog.dismiss();
    }

    @Override
    public final void close() {
        // Close only dismisses the dialog and submits nothing.
        this.dialog.dismiss();
    }
}
