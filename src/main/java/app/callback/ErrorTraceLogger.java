/*
 * Error consumer that only prints the throwable's stack trace; it changes no state and rethrows
 * nothing.
 */
package app.callback;

import io.reactivex.functions.Consumer;

public final class ErrorTraceLogger implements Consumer<Throwable> {
    public ErrorTraceLogger() {
    }

    @Override
    public final void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
