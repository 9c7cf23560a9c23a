/*
 * Swallows errors as a Consumer and, as an Observable source, completes immediately, so a stream
 * built on it emits zero items.
 */
package network;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * usage : 仅仅确保终止操作
 */
public final class SilentErrorAndCompleteHandler implements Consumer<Throwable>, ObservableOnSubscribe<Object> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.getMessage();
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        e.onComplete();
    }
}
