/*
 * Parses any body into a ResultV2 without a typed payload, for responses whose data is not
 * modelled.
 */
package network;

import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

public final class RawResultParser implements Function<ResponseBody, ResultV2> {

    public final Gson gson;
    public final BodyReader reader;

    public RawResultParser(BodyReader reader, Gson gson) {
        this.reader = reader;
        this.gson = gson;
    }

    @Override
    public ResultV2 apply(ResponseBody value) throws Exception {
        String responseString = reader.read(value);

        // An empty or "rc"-less body yields a default ResultV2, not an exception.
        if (!responseString.contains("rc")) {
            return new ResultV2();
        }

        // RawResultTypeToken leaves ResultV2's type argument unbound, so Gson uses its default
        // mapping for the payload.
        ResultV2 resultV2 = gson.fromJson(
                responseString,
                new RawResultTypeToken().getType()
        );
        return resultV2;
    }
}
