package app.callback;

import androidx.lifecycle.Observer;

import com.normeren.fingerpy.activity.OrderDoubtActivity;

import dialogs.TipDialogFragment;

/**
 * Neither branch uses the emitted value. Type 0 appends the default refund message on every
 * change.
 */
public final class OrderDoubtObserver implements Observer, TipDialogFragment.OnConfirmListener {
    public final int type;
    public final OrderDoubtActivity activity;

    public OrderDoubtObserver(OrderDoubtActivity orderDoubtActivity, int type) {
        this.type = type;
        this.activity = orderDoubtActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                OrderDoubtActivity orderDoubtActivity = this.activity;
                int defaultPosition = OrderDoubtActivity.DEFAULT_POSITION;
                orderDoubtActivity.addDefaultRefundMsg();
                return;
            default:
                OrderDoubtActivity doubtActivity = this.activity;
                Boolean bool = (Boolean) obj;
                int position = OrderDoubtActivity.DEFAULT_POSITION;
                m5.s_2.V();
                return;
        }
    }
}
