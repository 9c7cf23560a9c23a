/*
 * Updates the four views like its parent. On finish it runs the parent's finish handling first,
 * which also calls any listener set through the parent's setter, and then calls its own listener.
 */
package util;

import android.widget.TextView;

/** The VIP screen's coupon countdown: the same as TimeCountDown, with its own finish listener. */
public class CouponCountDownTimer extends TimeCountDown {
    public onTimerFinishListener finishListener;

    public CouponCountDownTimer(TextView tvDay, TextView tvHour, TextView tvMin, TextView tvSec, long millisInFuture) {
        super(tvDay, tvHour, tvMin, tvSec, millisInFuture);
    }

    public void setOnTimerFinishListener(onTimerFinishListener listener) {
        this.finishListener = listener;
    }

    @Override
    public void onFinish() {
        // Runs first so the views already show 00 when the listener reacts.
        super.onFinish();
        if (finishListener != null) {
            finishListener.finished();
        }
    }

    public interface onTimerFinishListener {
        void finished();
    }
}
