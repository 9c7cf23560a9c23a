/*
 * Error consumer that prints the stack trace of each throwable it receives and has no other
 * effect.
 */
package app.callback;

import io.reactivex.functions.Consumer;

public final class StackTraceLogger implements Consumer<Throwable> {
    public StackTraceLogger() {
    }

    @Override
    public final void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
