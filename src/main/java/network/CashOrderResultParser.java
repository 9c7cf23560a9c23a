/*
 * Turns a raw body into ResultV2<CashOrderResponse2> for an RxJava Function, using the typed token
 * so Gson builds the nested payload class.
 */
package network;

import com.normeren.fingerpy.bean.v2model.CashOrderResponse2;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

public final class CashOrderResultParser implements Function<ResponseBody, ResultV2<CashOrderResponse2>> {

    public final Gson gson;
    public final BodyReader reader;

    public CashOrderResultParser(BodyReader reader, Gson gson) {
        this.reader = reader;
        this.gson = gson;
    }

    @Override
    public ResultV2<CashOrderResponse2> apply(ResponseBody value) throws Exception {
        String responseString = reader.read(value);

        // Bodies without the substring "rc", for example an empty string, give a default ResultV2
        // rather than a null or an exception.
        if (!responseString.contains("rc")) {
            return new ResultV2<>();
        }

        // Malformed JSON makes Gson throw, and that exception leaves apply as a stream error.
        ResultV2<CashOrderResponse2> resultV2 = gson.fromJson(
                responseString,
                new CashOrderTypeToken().getType()
        );

        return resultV2;
    }
}
