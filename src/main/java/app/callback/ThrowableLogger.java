/*
 * Error consumer that prints each throwable's stack trace, with no further handling.
 */
package app.callback;

import io.reactivex.functions.Consumer;

public final class ThrowableLogger implements Consumer<Throwable> {
    public ThrowableLogger() {
    }

    @Override
    public final void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
