package app.callback;

/**
 * Prints the stack trace. The value must be a Throwable or the cast fails.
 */
public final class ErrorPrinter2 implements io.reactivex.functions.Consumer {
    public final void accept(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
