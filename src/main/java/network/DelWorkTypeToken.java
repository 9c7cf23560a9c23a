/*
 * Gives Gson the full ResultV2<DelWorkResponse> type, which erasure would otherwise hide.
 */
package network;

import com.normeren.fingerpy.bean.v2model.DelWorkResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.reflect.TypeToken;

class DelWorkTypeToken extends TypeToken<ResultV2<DelWorkResponse>> {
    public DelWorkTypeToken() {
    }
}
