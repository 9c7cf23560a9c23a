/*
 * Works both as an error consumer that swallows failures and as an Observable source that
 * completes at once, so a stream built on it emits nothing.
 */
package network;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * usage : 确保操作
 */
public final class CompleteAndErrorHandler implements ObservableOnSubscribe<Object>, Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.getMessage();
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        e.onComplete();
    }

}
