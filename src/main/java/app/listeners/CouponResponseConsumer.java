/*
 * Handles the coupon query result by showing the new-user coupon banner for the first coupon whose
 * subtype is listed. It fills in that coupon's description and amount and starts a countdown on
 * the fragment's timer views. The countdown's finish listener hides the banner again.
 */
package app.listeners;

import android.view.View;

import com.normeren.fingerpy.bean.v2model.QryCouponResponse;
import com.normeren.fingerpy.fragment.MakeFragment;

import java.util.List;

import util.TimeCountDown;

public final class CouponResponseConsumer implements io.reactivex.functions.Consumer {
    public final MakeFragment fragment;

    public CouponResponseConsumer(MakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object t) throws Exception {
        QryCouponResponse bean = (QryCouponResponse) t;
        String rs = bean.getRc();
        List<QryCouponResponse.ModelBean> couponList = bean.getModel();
        // A code other than "0", a null list or an empty list hides the banner and stops here.
        if (!"0".equals(rs) || couponList == null || couponList.size() <= 0) {
            fragment.relativeNewUserCoupon.setVisibility(View.GONE);
            return;
        }
        // Each coupon before the first match hides the banner, and the first match shows it and
        // ends the loop, so later coupons are ignored.
        for (QryCouponResponse.ModelBean coupon : couponList) {
            if ("1001".equals(coupon.getCjsubtype())
                    || "1002".equals(coupon.getCjsubtype())
                    || "1101".equals(coupon.getCjsubtype())) {
                fragment.relativeNewUserCoupon.setVisibility(View.VISIBLE);
                fragment.tvCouponType.setText(coupon.getDesp());
                // The amount is truncated to a whole number, e.g. "10.9" shows as "¥10元".
                fragment.tvCouponMoney.setText("¥" + (int) Double.parseDouble(coupon.getRmb()) + "元");
                int availableSeconds = Integer.parseInt(coupon.getMint());
                // Any running timer is cancelled first so two countdowns never drive the same
                // views.
                if (fragment.couponTimer != null) {
                    fragment.couponTimer.cancel();
                    fragment.couponTimer = null;
                }
                // throws if the fragment is no longer attached
                fragment.requireActivity();
                // The duration is given in milliseconds, e.g. 3600 seconds becomes 3600000.
                fragment.couponTimer = new TimeCountDown(
                        fragment.tvTimeDay, fragment.tvTimeHour,
                        fragment.tvTimeMin, fragment.tvTimeSec, availableSeconds * 1000);
                fragment.couponTimer.start();
                fragment.couponTimer.setOnTimerFinishListener(new CouponHideListener(this));
                break;
            } else {
                fragment.relativeNewUserCoupon.setVisibility(View.GONE);
            }
        }

    }
}
