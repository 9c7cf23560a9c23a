/*
 * Converts a raw HTTP body into a ResultV2 whose payload Gson builds as BaseQueryOrderResponse2,
 * for use as an RxJava Function.
 */
package network;

import com.normeren.fingerpy.bean.v2model.BaseQueryOrderResponse2;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

public final class BaseQueryOrderResultParser implements Function<ResponseBody, ResultV2<BaseQueryOrderResponse2>> {

    public final Gson gson;
    public final BodyReader reader;

    public BaseQueryOrderResultParser(BodyReader reader, Gson gson) {
        this.reader = reader;
        this.gson = gson;
    }

    @Override
    public ResultV2<BaseQueryOrderResponse2> apply(ResponseBody value) throws Exception {
        String responseString = reader.read(value);

        // contains is a plain substring test, so any body with the letters "rc" anywhere passes,
        // even inside "source". A body without them, such as "{}", yields an empty default
        // ResultV2 instead of an error.
        if (!responseString.contains("rc")) {
            return new ResultV2<>();
        }

        // Gson throws on malformed JSON, and because apply declares Exception, an RxJava operator
        // calling it turns that into onError.
        ResultV2<BaseQueryOrderResponse2> resultV2 = gson.fromJson(
                responseString,
                new BaseQueryOrderTypeToken().getType()
        );

        return resultV2;
    }
}
