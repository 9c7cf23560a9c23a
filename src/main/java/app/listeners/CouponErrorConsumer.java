/*
 * Handles errors from the coupon query by printing the throwable's stack trace and hiding the
 * fragment's new-user coupon banner.
 */
package app.listeners;

import android.view.View;

import com.normeren.fingerpy.fragment.MakeFragment;

public final class CouponErrorConsumer implements io.reactivex.functions.Consumer {
    public final MakeFragment fragment;

    public CouponErrorConsumer(MakeFragment fragment) { this.fragment = fragment; }

    @Override
    public final void accept(Object t) throws Exception {
        ((Throwable)t).printStackTrace();
        // A failed query therefore leaves no coupon banner shown.
        fragment.relativeNewUserCoupon.setVisibility(View.GONE);
    }
}
