/*
 * Keeps ResultV2<CashOrderResponse2> intact at runtime so Gson can type the payload.
 */
package network;

import com.normeren.fingerpy.bean.v2model.CashOrderResponse2;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.reflect.TypeToken;

class CashOrderTypeToken extends TypeToken<ResultV2<CashOrderResponse2>> {
    public CashOrderTypeToken() {
    }
}
