/*
 * Error handler for VIP screen requests. It prints the stack trace and hides the loading
 * indicator, so a failed request does not leave the screen waiting.
 */
package app.callback;

import com.normeren.fingerpy.activity.MyVipActivity;

import io.reactivex.functions.Consumer;

public final class MyVipErrorConsumer implements Consumer<Throwable> {
    public final MyVipActivity activity;

    public MyVipErrorConsumer(MyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        this.activity.hideLoading();
    }
}
