/*
 * Parses a text-review response body into ResultV2<TextExamineResponse> for use in an RxJava
 * chain.
 */
package network;

import com.normeren.fingerpy.bean.TextExamineResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

public final class TextExamineResultParser implements Function<ResponseBody, ResultV2<TextExamineResponse>> {

    public final Gson gson;
    public final BodyReader reader;

    public TextExamineResultParser(BodyReader reader, Gson gson) {
        this.reader = reader;
        this.gson = gson;
    }

    @Override
    public ResultV2<TextExamineResponse> apply(ResponseBody value) throws Exception {
        String responseString = reader.read(value);

        // A body lacking the substring "rc", such as "{}", yields a default ResultV2 and skips
        // Gson.
        if (!responseString.contains("rc")) {
            return new ResultV2<>();
        }

        // Gson throws on malformed JSON, and the exception leaves apply as a stream error.
        ResultV2<TextExamineResponse> resultV2 = gson.fromJson(
                responseString,
                new TextExamineTypeToken().getType()
        );
        return resultV2;
    }

}
