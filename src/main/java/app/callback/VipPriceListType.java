/*
 * Gson type token for ArrayList<VipPriceModel>; MyVipListConsumer uses it to parse the jbviplist
 * JSON string.
 */
package app.callback;

import com.normeren.fingerpy.bean.VipPriceModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class VipPriceListType extends TypeToken<ArrayList<VipPriceModel>> {
    public VipPriceListType() {
    }
}
