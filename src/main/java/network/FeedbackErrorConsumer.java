/*
 * Absorbs any stream error: it reads the message, then returns without rethrowing.
 */
package network;

import io.reactivex.functions.Consumer;

/**
 * usage : 用于统一错误的处理
 */
public final class FeedbackErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.getMessage();
    }

}
