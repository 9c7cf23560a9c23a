/*
 * Provides shared RxJava callbacks that hold no state. The static instances differ only in type,
 * which picks what accept does with a result or error and which ResponseParser method apply() runs
 * on a ResponseBody.
 */
package app.callback;

import com.normeren.fingerpy.bean.v2model.ResultV2;

import common.ResponseParser;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * accept serves types 0 to 3 and apply() serves types 4 and 5. In accept, every type above 2 is cast
 * to Throwable. In apply(), every type except 4 uses parseRaw.
 */
public final class ResponseCallback implements Consumer, Function {
    // Shared instances; type selects which callback each one acts as.
    public static final ResponseCallback FEEDBACK_RESULT = new ResponseCallback(0);
    public static final ResponseCallback FEEDBACK_ERROR = new ResponseCallback(1);
    public static final ResponseCallback PRINT_ERROR = new ResponseCallback(2);
    public static final ResponseCallback REPORT_ERROR = new ResponseCallback(3);
    public static final ResponseCallback TEXT_PARSER = new ResponseCallback(4);
    public static final ResponseCallback DATA_PARSER = new ResponseCallback(5);
    /**
     * Fixed at construction; the static instances use the values 0 to 5.
     */
    public final int type;

    public ResponseCallback(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object o) {
        switch (this.type) {
            case 0:
                ResultV2 resultV2 = (ResultV2) o;
                // The return code is read and discarded, so FEEDBACK_RESULT ends the
                // reportSensitive chain in MultiCallback with no visible effect.
                resultV2.getRc();
                return;
            case 1:
                Throwable th = (Throwable) o;
                th.printStackTrace();
                return;
            case 2:
                ((Throwable) o).printStackTrace();
                return;
            default:
                // Types 1, 2 and 3 all print the stack trace, so the three error instances behave
                // alike.
                Throwable reportError = (Throwable) o;
                reportError.printStackTrace();
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 4:
                return ResponseParser.parseText((ResponseBody) obj);
            default:
                // An instance with a type from 0 to 3 used as a Function also takes this branch.
                return ResponseParser.parseRaw((ResponseBody) obj);
        }
    }
}
