/*
 * Error consumer that only prints the stack trace of the received Throwable.
 */
package app.listeners;

public final class LogErrorConsumer implements io.reactivex.functions.Consumer {
    @Override
    public final void accept(Object t) throws Exception {
        ((Throwable) t).printStackTrace();
    }
}
