/*
 * Discards any stream error after reading its message, with nothing rethrown.
 */
package network;

import io.reactivex.functions.Consumer;

/**
 * usage : 用于统一错误的处理
 */
public final class SyncErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.getMessage();
    }

}
