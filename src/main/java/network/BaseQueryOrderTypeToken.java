/*
 * Captures ResultV2<BaseQueryOrderResponse2> as a runtime Type for Gson; a plain class literal
 * would erase the argument.
 */
package network;

import com.normeren.fingerpy.bean.v2model.BaseQueryOrderResponse2;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.reflect.TypeToken;

class BaseQueryOrderTypeToken extends TypeToken<ResultV2<BaseQueryOrderResponse2>> {
    public BaseQueryOrderTypeToken() {
    }
}
