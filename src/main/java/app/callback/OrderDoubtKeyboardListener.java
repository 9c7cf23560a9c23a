/*
 * Keyboard listener of the order question chat. On either keyboard event it reads the activity's
 * message count at that moment, so messages added after registration are counted.
 */
package app.callback;

import com.normeren.fingerpy.activity.OrderDoubtActivity;

import util.KeyboardWatcher;

/**
 * Scrolls the chat to position refundMsgs.size() every time the keyboard opens or closes.
 */
public final class OrderDoubtKeyboardListener implements KeyboardWatcher.Listener {
    public final OrderDoubtActivity activity;

    public final void onHide() {
        OrderDoubtActivity orderDoubtActivity = this.activity;
        orderDoubtActivity.scrollToPosition(orderDoubtActivity.refundMsgs.size());
    }

    /**
     * The keyboard height i is not used; showing and hiding share one action.
     */
    public final void onShow(int i) {
        OrderDoubtActivity orderDoubtActivity = this.activity;
        orderDoubtActivity.scrollToPosition(orderDoubtActivity.refundMsgs.size());
    }

    public OrderDoubtKeyboardListener(OrderDoubtActivity orderDoubtActivity) {
        this.activity = orderDoubtActivity;
    }
}
