/*
 * Parses the boot-up response body into an untyped ResultV2 for an RxJava chain, falling back to
 * an empty result when the text lacks "rc".
 */
package network;

import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * usage : 将ResponseBody解析成对应的模型
 */
public final class BootUpResultParser implements Function<ResponseBody, ResultV2> {

    public final Gson gson;
    public final BodyReader reader;

    public BootUpResultParser(BodyReader reader, Gson gson) {
        this.reader = reader;
        this.gson = gson;
    }

    /**
     * Turns a raw body into a ResultV2 typed by BootUpTypeToken.
     */
    @Override
    public ResultV2 apply(ResponseBody value) throws Exception {
        String responseString = reader.read(value);

        // The check looks for a substring, not a JSON key, so "rc" inside any value also lets the
        // body through to Gson.
        if (!responseString.contains("rc")) {
            return new ResultV2();
        }

        // The result is declared raw, so callers must cast whatever payload Gson built.
        ResultV2 resultV2 = gson.fromJson(
                responseString,
                new BootUpTypeToken().getType()
        );

        return resultV2;
    }
}
