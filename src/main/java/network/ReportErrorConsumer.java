/*
 * Drops any error it receives: it reads the message, then returns, so the stream ends quietly.
 */
package network;

import io.reactivex.functions.Consumer;

/**
 * usage : 用于统一错误的处理
 */
public final class ReportErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.getMessage();
    }

}
