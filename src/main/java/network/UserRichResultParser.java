/*
 * Parses a body into ResultV2 carrying LoginWechatResponse.UserrichBean, the nested type Gson
 * builds via UserRichTypeToken.
 */
package network;

import com.normeren.fingerpy.bean.v2model.LoginWechatResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

public final class UserRichResultParser implements Function<ResponseBody, ResultV2<LoginWechatResponse.UserrichBean>> {

    public final Gson gson;
    public final BodyReader reader;

    public UserRichResultParser(BodyReader reader, Gson gson) {
        this.reader = reader;
        this.gson = gson;
    }

    @Override
    public ResultV2<LoginWechatResponse.UserrichBean> apply(ResponseBody value) throws Exception {
        String responseString = reader.read(value);

        // Any "rc" substring passes, even one inside a value. Otherwise an empty ResultV2 comes
        // back instead of an error.
        if (!responseString.contains("rc")) {
            return new ResultV2<>();
        }

        // Malformed JSON makes Gson throw, and that exception becomes the stream's error.
        ResultV2<LoginWechatResponse.UserrichBean> resultV2 = gson.fromJson(
                responseString,
                new UserRichTypeToken().getType()
        );
        return resultV2;
    }
}
