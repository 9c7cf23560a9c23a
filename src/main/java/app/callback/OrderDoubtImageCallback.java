/*
 * Receives the compressed picture for the order-doubt chat. On success it shows the picture as a
 * type 2 message from its local path, then uploads that file; start and failure do nothing.
 */
package app.callback;

import com.normeren.fingerpy.activity.OrderDoubtActivity;

import compress.CompressListener;

import java.io.File;

public final class OrderDoubtImageCallback implements CompressListener {
    public final OrderDoubtActivity activity;

    public final void onSuccess(File file) {
        String absolutePath = file.getAbsolutePath();
        OrderDoubtActivity orderDoubtActivity = this.activity;
        // Added before the upload so the chat shows the picture while the upload runs.
        orderDoubtActivity.addRefundMsg("2", absolutePath, "", "");
        orderDoubtActivity.refundViewModel.uploadFile(orderDoubtActivity, absolutePath);
    }

    public final void onError() {
    }

    /**
     * Luban reports a failure with its cause; it is handled like onError().
     */
    public final void onError(Throwable e) {
        onError();
    }

    public final void onStart() {
    }

    public OrderDoubtImageCallback(OrderDoubtActivity orderDoubtActivity) {
        this.activity = orderDoubtActivity;
    }
}
