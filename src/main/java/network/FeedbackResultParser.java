/*
 * Parses a feedback response body into ResultV2<FeedbackResponse> for use as an RxJava Function.
 */
package network;

import com.normeren.fingerpy.bean.v2model.FeedbackResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

public final class FeedbackResultParser implements Function<ResponseBody, ResultV2<FeedbackResponse>> {

    public final Gson gson;
    public final BodyReader reader;

    public FeedbackResultParser(BodyReader reader, Gson gson) {
        this.reader = reader;
        this.gson = gson;
    }

    @Override
    public ResultV2<FeedbackResponse> apply(ResponseBody value) throws Exception {
        String responseString = reader.read(value);

        // The substring test also matches "rc" inside values, and a body without it gives an empty
        // ResultV2 instead of failing.
        if (!responseString.contains("rc")) {
            return new ResultV2<>();
        }

        // A JSON syntax error is thrown out of apply and becomes the stream's error.
        ResultV2<FeedbackResponse> resultV2 = gson.fromJson(
                responseString,
                new FeedbackTypeToken().getType()
        );
        return resultV2;
    }
}
