/*
 * Gives Gson ResultV2<UniversalUploadResponse> with its type argument intact at runtime.
 */
package network;

import com.normeren.fingerpy.bean.UniversalUploadResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.reflect.TypeToken;

class UniversalUploadTypeToken extends TypeToken<ResultV2<UniversalUploadResponse>> {
    public UniversalUploadTypeToken() {
    }
}
