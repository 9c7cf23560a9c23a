/*
 * Provides the full ResultV2<UpdateInfoResponse> Type for Gson deserialisation.
 */
package network;

import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.normeren.fingerpy.bean.v2model.UpdateInfoResponse;
import com.google.gson.reflect.TypeToken;

class UpdateInfoTypeToken extends TypeToken<ResultV2<UpdateInfoResponse>> {
    public UpdateInfoTypeToken() {
    }
}
