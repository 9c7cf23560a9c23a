package app.callback;

import com.normeren.fingerpy.activity.ReportActivity;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import common.ResponseParser;
import okhttp3.ResponseBody;

/**
 * RESULT_CHECK 只读取结果码；其余实例打印异常并解析响应体
 */
public final class CommonCallbacks2 implements Consumer, Function {

    /**
     * Kind 0 is used by accept to check results. Kinds 1 and 2 pick specific parsers in apply. Kinds
     * 0, 3 and 4 fall through to parseDefault.
     */
    public static final CommonCallbacks2 RESULT_CHECK = new CommonCallbacks2(0);

    public static final CommonCallbacks2 BODY_DECODER_1 = new CommonCallbacks2(1);

    public static final CommonCallbacks2 BODY_DECODER_2 = new CommonCallbacks2(2);

    public static final CommonCallbacks2 BODY_DECODER_3 = new CommonCallbacks2(3);

    public static final CommonCallbacks2 BODY_DECODER_4 = new CommonCallbacks2(4);

    public final int kind;

    public CommonCallbacks2(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 expects a ResultV2 and takes no action on its rc; every other kind expects a
     * Throwable and prints it.
     */
    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                ResultV2 resultV2 = (ResultV2) o;
                int requestCode = ReportActivity.REQUEST_CODE;
                resultV2.getRc();
                return;
            default:
                ((Throwable) o).printStackTrace();
                return;
        }
    }

    /**
     * body must be a ResponseBody for every kind.
     */
    @Override
    public final Object apply(Object body) {
        switch (this.kind) {
            case 1:
                return ResponseParser.parseResult((ResponseBody) body);
            case 2:
                return ResponseParser.parseRaw((ResponseBody) body);
            default:
                return ResponseParser.parseDefault((ResponseBody) body);
        }
    }
}
