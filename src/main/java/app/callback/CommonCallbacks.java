/*
 * Supplies small shared RxJava callbacks, and each instance picks its behaviour by mode. As a
 * Consumer it handles errors, as a Function it turns a response body into a parsed value, and as
 * an ObservableOnSubscribe it waits and then emits one value. One object can fill all three roles,
 * so only the mode set at construction decides which branch runs.
 */
package app.callback;


import okhttp3.ResponseBody;
import common.ResponseParser;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class CommonCallbacks implements Consumer, ObservableOnSubscribe, Function {
    public static final CommonCallbacks FEEDBACK_ERROR_HANDLER;
    public static final CommonCallbacks PRINT_STACK_TRACE;
    public static final CommonCallbacks ERROR_PASSTHROUGH;
    public static final CommonCallbacks RESPONSE_BODY_RAW;
    public static final CommonCallbacks RESPONSE_BODY_PARSED;
    public static final CommonCallbacks RESPONSE_BODY_ERROR;
    /** The splash's two-second wait: only its subscribe is used. */
    public static final CommonCallbacks SPLASH_WAIT;

    static {
        FEEDBACK_ERROR_HANDLER = new CommonCallbacks(0);
        PRINT_STACK_TRACE = new CommonCallbacks(1);
        ERROR_PASSTHROUGH = new CommonCallbacks(2);
        RESPONSE_BODY_RAW = new CommonCallbacks(3);
        RESPONSE_BODY_PARSED = new CommonCallbacks(4);
        RESPONSE_BODY_ERROR = new CommonCallbacks(5);
        // Shares mode 1 with PRINT_STACK_TRACE, so as a Consumer it prints stack traces too.
        SPLASH_WAIT = new CommonCallbacks(1);
    }
    public final int mode;

    public final void accept(Object th) {
        switch (this.mode) {
            case 0:
                ((Throwable) th).printStackTrace();
                return;
            case 1:
                ((Throwable) th).printStackTrace();
                return;
            // Modes 2 to 5 read the message and drop it, so those errors pass without any output.
            default:
                ((Throwable) th).getMessage();
                return;
        }
    }

    public final void subscribe(ObservableEmitter emitter) {
        try {
            // Blocks the subscribing thread for two seconds, then emits a single TRUE without
            // completing; if interrupted, it prints the trace and emits nothing.
            Thread.sleep(2000);
            emitter.onNext(Boolean.TRUE);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 3 uses parseRaw. Every other mode, including ones meant for errors, goes through parseOrderPage.
     */
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 3:
                return ResponseParser.parseRaw((ResponseBody) obj);
            default:
                return ResponseParser.parseOrderPage((ResponseBody) obj);
        }
    }

    public CommonCallbacks(int mode) {
        this.mode = mode;
    }
}
