package app.callback;

import com.normeren.fingerpy.bean.v2model.ResultV2;

import common.ResponseParser;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * accept serves types 0, 1, 3 and 4, and apply() serves types 2 and 5. Type 3 and any other unlisted
 * value fall into accept's default branch, which casts to Throwable. Every type except 2 uses
 * parseMessages in apply().
 */
public final class FallbackCallback implements Consumer, Function {
    // Shared instances; type selects which callback each one acts as.
    public static final FallbackCallback PRINT_ERROR = new FallbackCallback(0);
    public static final FallbackCallback REPORT_ERROR = new FallbackCallback(1);
    public static final FallbackCallback MODEL_PARSER = new FallbackCallback(2);
    public static final FallbackCallback MESSAGE_ERROR = new FallbackCallback(3);
    public static final FallbackCallback MAKE_RESULT = new FallbackCallback(4);
    public static final FallbackCallback RESULT_PARSER = new FallbackCallback(5);
    public final int type;

    public FallbackCallback(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object o) {
        switch (this.type) {
            case 0:
                ((Throwable) o).printStackTrace();
                return;
            case 1:
                Throwable th = (Throwable) o;
                th.printStackTrace();
                return;
            case 4:
                ResultV2 resultV2 = (ResultV2) o;
                // Only the rc is read, and nothing is shown or stored.
                resultV2.getRc();
                return;
            default:
                Throwable messageError = (Throwable) o;
                // The message is read but neither printed nor displayed.
                messageError.getMessage();
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 2:
                return ResponseParser.parseRaw((ResponseBody) obj);
            default:
                return ResponseParser.parseMessages((ResponseBody) obj);
        }
    }
}
