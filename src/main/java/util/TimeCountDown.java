/*
 * A CountDownTimer with a one-second interval that writes the remaining time into day, hour,
 * minute and second views. It paints the starting value at construction, the remaining time on
 * each tick and zeros on finish, then calls the optional listener.
 */
package util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/** Coupon countdown: every second writes the days, hours, minutes and seconds left into the four views. */
public class TimeCountDown extends CountDownTimer {
    public final TextView tvDay;
    public final TextView tvHour;
    public final TextView tvMin;
    public final TextView tvSec;
    public OnTimerFinishListener onTimerFinishListener;

    public TimeCountDown(TextView tvDay, TextView tvHour, TextView tvMin, TextView tvSec, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.tvDay = tvDay;
        this.tvHour = tvHour;
        this.tvMin = tvMin;
        this.tvSec = tvSec;
        // Shows the full duration at once, before start is called, so the views are never empty
        // until the first tick.
        showTime(millisInFuture);
    }

    public void setOnTimerFinishListener(OnTimerFinishListener listener) {
        this.onTimerFinishListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        showTime(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        showTime(0);
        if (onTimerFinishListener != null) {
            onTimerFinishListener.onFinish();
        }
    }

    public void showTime(long millis) {
        // Worked example: 90061000 ms is 90061 s, shown as 01 day, 01 hour, 01 minute and 01
        // second; negative input clamps to 0.
        long seconds = Math.max(0, millis / 1000);
        setText(tvDay, seconds / 86400);
        setText(tvHour, seconds % 86400 / 3600);
        setText(tvMin, seconds % 3600 / 60);
        setText(tvSec, seconds % 60);
    }

    private static void setText(TextView view, long value) {
        if (view != null) {
            // %02d pads to two digits; a day count above 99 shows all its digits.
            view.setText(String.format(Locale.CHINA, "%02d", value));
        }
    }

    public interface OnTimerFinishListener {
        void onFinish();
    }
}
