/*
 * Converts a body into ResultV2<List<ServiceMessageBean>> for an RxJava Function.
 */
package network;

import com.normeren.fingerpy.bean.ServiceMessageBean;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import java.util.List;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * usage : 将ResponseBody解析成对应的模型
 */
public final class ServiceMessageResultParser implements Function<ResponseBody, ResultV2<List<ServiceMessageBean>>> {

    public final Gson gson;
    public final BodyReader reader;

    public ServiceMessageResultParser(BodyReader reader, Gson gson) {
        this.reader = reader;
        this.gson = gson;
    }

    @Override
    public ResultV2<List<ServiceMessageBean>> apply(ResponseBody value) throws Exception {
        String responseString = reader.read(value);

        // The substring test also matches "rc" inside values; without it the result is an empty
        // ResultV2.
        if (!responseString.contains("rc")) {
            return new ResultV2<>();
        }

        // The token keeps the List element type, so the items become ServiceMessageBean objects
        // rather than Gson's generic maps.
        ResultV2<List<ServiceMessageBean>> resultV2 = gson.fromJson(
                responseString,
                new ServiceMessageTypeToken().getType()
        );
        return resultV2;
    }
}
