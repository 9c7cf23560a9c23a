/*
 * Parses a body straight into QryUserJbVipListResponse with no ResultV2 wrapper. A class literal
 * suffices because the target is named without type arguments.
 */
package network;

import com.normeren.fingerpy.bean.v2model.QryUserJbVipListResponse;
import com.google.gson.Gson;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * usage : 需要特殊自定义返回结果使用的解析
 */

public final class QryUserJbVipParser implements Function<ResponseBody, QryUserJbVipListResponse> {

    public final Gson gson;
    public final BodyReader reader;

    public QryUserJbVipParser(BodyReader reader, Gson gson) {
        this.reader = reader;
        this.gson = gson;
    }

    @Override
    public QryUserJbVipListResponse apply(ResponseBody value) throws Exception {
        String responseString = reader.read(value);

        // Without "rc" in the text, a new empty response object is returned instead of parsing;
        // "rc" inside any value also passes this check.
        if (!responseString.contains("rc")) {
            return new QryUserJbVipListResponse();
        }

        QryUserJbVipListResponse response = gson.fromJson(
                responseString,
                QryUserJbVipListResponse.class
        );
        return response;
    }
}
