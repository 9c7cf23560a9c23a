/*
 * Keeps List<ServiceMessageBean> inside ResultV2 at runtime, so Gson knows the element class of
 * the list.
 */
package network;

import com.normeren.fingerpy.bean.ServiceMessageBean;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ServiceMessageTypeToken extends TypeToken<ResultV2<List<ServiceMessageBean>>> {
    public ServiceMessageTypeToken() {
    }
}
