/*
 * Captures ResultV2<LoginWechatResponse.UserrichBean> as a runtime Type so Gson builds the nested
 * bean.
 */
package network;

import com.normeren.fingerpy.bean.v2model.LoginWechatResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.reflect.TypeToken;

class UserRichTypeToken extends TypeToken<ResultV2<LoginWechatResponse.UserrichBean>> {
    public UserRichTypeToken() {
    }
}
