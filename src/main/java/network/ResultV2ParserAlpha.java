package network;

import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * usage : 将ResponseBody解析成对应的模型
 */
public final class ResultV2ParserAlpha implements Function<ResponseBody, ResultV2> {

    public final Gson gson;
    public final BodyReader reader;

    public ResultV2ParserAlpha(BodyReader reader, Gson gson) {
        this.reader = reader;
        this.gson = gson;
    }

    /**
     * Turns a raw body into a ResultV2 typed by ResultV2TypeToken.
     */
    @Override
    public ResultV2 apply(ResponseBody value) throws Exception {
        String responseString = reader.read(value);

        // Any body lacking the substring "rc", empty included, yields an empty ResultV2 and skips
        // Gson.
        if (!responseString.contains("rc")) {
            return new ResultV2();
        }

        // Malformed JSON throws here and reaches the stream as onError.
        ResultV2 resultV2 = gson.fromJson(
                responseString,
                new ResultV2TypeToken().getType()
        );

        return resultV2;
    }
}
