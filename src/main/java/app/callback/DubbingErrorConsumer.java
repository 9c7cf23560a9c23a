/*
 * Error handler for requests on the dubbing player screen. It prints the stack trace and hides the
 * loading indicator, so the screen is not left waiting after a failure.
 */
package app.callback;

import com.normeren.fingerpy.activity.DubbingPlayerActivity;

import io.reactivex.functions.Consumer;

public final class DubbingErrorConsumer implements Consumer<Throwable> {
    public final DubbingPlayerActivity activity;

    public DubbingErrorConsumer(DubbingPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        this.activity.hideLoading();
    }
}
