/*
 * Serves as an error consumer that swallows the throwable and as a source that completes
 * immediately without emitting any item.
 */
package network;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * usage : 仅仅确保终止操作
 */
public final class ErrorAndCompleteHandler implements Consumer<Throwable>, ObservableOnSubscribe<Object> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.getMessage();
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        e.onComplete();
    }
}
