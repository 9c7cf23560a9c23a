/*
 * Gson type token for an ArrayList of DefaultTtszhuboListBean, which lets Gson keep the generic
 * element type when parsing.
 */
package app.callback;

import com.normeren.fingerpy.bean.v2model.QryTtsZhuboResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class TtsZhuboListType extends TypeToken<ArrayList<QryTtsZhuboResponse.DefaultTtszhuboListBean>> {
    public TtsZhuboListType() {
    }
}
