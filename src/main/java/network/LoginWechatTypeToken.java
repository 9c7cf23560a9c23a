/*
 * Lets Gson see ResultV2<LoginWechatResponse> fully, since erasure drops the argument.
 */
package network;

import com.normeren.fingerpy.bean.v2model.LoginWechatResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.reflect.TypeToken;

class LoginWechatTypeToken extends TypeToken<ResultV2<LoginWechatResponse>> {
    public LoginWechatTypeToken() {
    }
}
