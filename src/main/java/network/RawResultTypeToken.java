/*
 * Supplies Gson with the raw ResultV2 type, with no payload argument.
 */
package network;

import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.reflect.TypeToken;

class RawResultTypeToken extends TypeToken<ResultV2> {
    public RawResultTypeToken() {
    }
}
