/*
 * Hides the fragment's new-user coupon banner when the coupon countdown finishes, reaching the
 * fragment through the CouponResponseConsumer that created it.
 */
package app.listeners;

import android.view.View;

import util.TimeCountDown;

public final class CouponHideListener implements TimeCountDown.OnTimerFinishListener {
    public final CouponResponseConsumer holder;

    public CouponHideListener(CouponResponseConsumer holder) {
        this.holder = holder;
    }

    @Override
    public final void onFinish() {
        holder.fragment.relativeNewUserCoupon.setVisibility(View.GONE);
    }
}
