/*
 * Prints the stack trace of each throwable passed to accept.
 */
package app.callback;

public final class ErrorPrinter implements io.reactivex.functions.Consumer {
    @Override
    public final void accept(Object o) throws Exception {
        ((Throwable) o).printStackTrace();
    }
}
