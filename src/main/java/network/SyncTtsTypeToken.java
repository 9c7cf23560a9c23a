/*
 * Records ResultV2<SyncTtsResponse> as a runtime Type so Gson can build the typed payload.
 */
package network;

import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.normeren.fingerpy.bean.v2model.SyncTtsResponse;
import com.google.gson.reflect.TypeToken;

/**
 * usage : 适合Gson
 */

class SyncTtsTypeToken extends TypeToken<ResultV2<SyncTtsResponse>> {
    public SyncTtsTypeToken() {
    }
}
