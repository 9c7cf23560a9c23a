/*
 * Shared singleton callbacks whose kind field picks the behaviour. As a Consumer, kind 0 reads a
 * ResultV2's rc and nothing more, and every other kind treats the value as a Throwable and prints
 * it. As a Function, kind 1 parses a ResponseBody with parseMessages, and every other kind uses
 * parseRaw. Each entry point casts its argument, so an instance must be wired as the interface its
 * kind expects.
 */
package app.callback;

import com.normeren.fingerpy.bean.v2model.ResultV2;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import common.ResponseParser;
import okhttp3.ResponseBody;

/**
 * RESULT_CHECK 只读取结果码；其余实例打印异常并解析响应体
 */
public final class ResultCallbacks implements Consumer, Function {

    /**
     * Kind 0 is used by accept to check results. Kind 1 decodes the messages in apply; every
     * other kind returns the raw model.
     */
    public static final ResultCallbacks RESULT_CHECK = new ResultCallbacks(0);

    public static final ResultCallbacks MESSAGES_DECODER = new ResultCallbacks(1);

    /**
     * Kinds 2, 3 and 4 behave identically in both methods: apply uses parseRaw and accept prints
     * the throwable.
     */
    public static final ResultCallbacks BODY_DECODER_2 = new ResultCallbacks(2);

    public static final ResultCallbacks BODY_DECODER_3 = new ResultCallbacks(3);

    public static final ResultCallbacks BODY_DECODER_4 = new ResultCallbacks(4);

    public final int kind;

    public ResultCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                ResultV2 resultV2 = (ResultV2) o;
                resultV2.getRc();
                return;
            default:
                ((Throwable) o).printStackTrace();
                return;
        }
    }

    @Override
    public final Object apply(Object body) {
        switch (this.kind) {
            case 1:
                return ResponseParser.parseMessages((ResponseBody) body);
            case 2:
                return ResponseParser.parseRaw((ResponseBody) body);
            default:
                return ResponseParser.parseRaw((ResponseBody) body);
        }
    }
}
