/*
 * Reports an RxJava error by printing the throwable's stack trace, and does nothing else.
 */
package com.normeren.fingerpy.activity;

public final class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    @Override
    public final void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
