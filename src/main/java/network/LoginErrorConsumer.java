/*
 * Takes any error from a stream and ends it there, without rethrowing.
 */
package network;

import io.reactivex.functions.Consumer;

/**
 * usage : 用于统一错误的处理
 */
public final class LoginErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.getMessage();
    }

}
