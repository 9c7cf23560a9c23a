package com.normeren.fingerpy.activity;

/**
 * Prints the stack trace only; no view or field is changed.
 */
public final class ErrorConsumer implements a4.b_2<Throwable> {
    @Override
    public final void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
