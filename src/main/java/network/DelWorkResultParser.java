/*
 * Parses a body with DelWorkTypeToken, so Gson builds a DelWorkResponse payload, but returns the
 * raw ResultV2, so callers must cast the payload.
 */
package network;

import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

public final class DelWorkResultParser implements Function<ResponseBody, ResultV2> {

    public final Gson gson;
    public final BodyReader reader;

    public DelWorkResultParser(BodyReader reader, Gson gson) {
        this.reader = reader;
        this.gson = gson;
    }

    @Override
    public ResultV2 apply(ResponseBody value) throws Exception {
        String responseString = reader.read(value);

        // Without "rc" anywhere in the text, an empty ResultV2 is returned and Gson is not called.
        if (!responseString.contains("rc")) {
            return new ResultV2();
        }

        ResultV2 resultV2 = gson.fromJson(
                responseString,
                new DelWorkTypeToken().getType()
        );
        return resultV2;
    }

}
