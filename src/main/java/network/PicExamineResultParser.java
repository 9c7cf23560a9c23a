/*
 * Parses an image-review response body into an untyped ResultV2 inside an RxJava chain.
 */
package network;

import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * usage : 将ResponseBody解析成对应的模型
 */
public final class PicExamineResultParser implements Function<ResponseBody, ResultV2> {

    public final Gson gson;
    public final BodyReader reader;

    public PicExamineResultParser(BodyReader reader, Gson gson) {
        this.reader = reader;
        this.gson = gson;
    }

    @Override
    public ResultV2 apply(ResponseBody value) throws Exception {
        String responseString = reader.read(value);

        // "rc" is searched as plain text, so it may also match inside a value. When it is missing,
        // a fresh empty ResultV2 is returned and Gson never runs.
        if (!responseString.contains("rc")) {
            return new ResultV2();
        }

        // The result's generic type comes from PicExamineTypeToken. A JSON syntax error throws
        // into the stream.
        ResultV2 resultV2 = gson.fromJson(
                responseString,
                new PicExamineTypeToken().getType()
        );
        // The return type is raw, so callers cast the payload that Gson built.
        return resultV2;
    }
}
