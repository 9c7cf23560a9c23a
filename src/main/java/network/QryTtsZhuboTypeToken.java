/*
 * Provides ResultV2<QryTtsZhuboResponse> as a full runtime Type for Gson.
 */
package network;

import com.normeren.fingerpy.bean.v2model.QryTtsZhuboResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.reflect.TypeToken;

class QryTtsZhuboTypeToken extends TypeToken<ResultV2<QryTtsZhuboResponse>> {
    public QryTtsZhuboTypeToken() {
    }
}
