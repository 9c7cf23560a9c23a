/*
 * Ends an RxJava error path quietly: the message is read and nothing is rethrown or shown.
 */
package network;

import io.reactivex.functions.Consumer;

/**
 * usage : 用于统一错误的处理
 */
public final class CashErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.getMessage();
    }

}
