/*
 * Casts the received item to Throwable and prints its stack trace.
 */
package app.listeners;

public final class ErrorPrintConsumer implements io.reactivex.functions.Consumer {
    @Override
    public final void accept(Object t) throws Exception {
        ((Throwable) t).printStackTrace();
    }
}
