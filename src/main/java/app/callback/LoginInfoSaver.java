/*
 * Saves a successful login's user data to preferences, with no navigation or UI. When rc is 0 and
 * a model is present, it marks userActive as 0 and stores the user id, did, phone, and the
 * userinfo and userrich objects as JSON.
 */
package app.callback;

import android.text.TextUtils;

import com.normeren.fingerpy.base.BaseApplication;
import com.normeren.fingerpy.bean.v2model.LoginWechatResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import util.SpHelper;

public final class LoginInfoSaver implements io.reactivex.functions.Consumer {
    public final void accept(Object obj) {
        ResultV2 resultV2 = (ResultV2) obj;
        // Any other rc, or a null model, writes nothing.
        if (resultV2.getRc() == 0 && resultV2.getModel() != null) {
            SpHelper.putString(BaseApplication.context, "userActive", "0");
            String uid = ((LoginWechatResponse) resultV2.getModel()).getUserinfo().getUid();
            String did = ((LoginWechatResponse) resultV2.getModel()).getUserinfo().getDid();
            String phone = ((LoginWechatResponse) resultV2.getModel()).getUserinfo().getPhone();
            String json = new Gson().toJson((Object) ((LoginWechatResponse) resultV2.getModel()).getUserinfo());
            String json2 = new Gson().toJson((Object) ((LoginWechatResponse) resultV2.getModel()).getUserrich());
            // Each value is written only when non-empty, so a blank field keeps whatever was
            // stored before. Gson writes the text null for a null object, and that text passes
            // this check.
            if (!TextUtils.isEmpty(uid)) {
                SpHelper.putString(BaseApplication.context, "userId", uid);
            }
            if (!TextUtils.isEmpty(did)) {
                SpHelper.putString(BaseApplication.context, "did", did);
            }
            if (!TextUtils.isEmpty(phone)) {
                SpHelper.putString(BaseApplication.context, "userPhone", phone);
            }
            if (!TextUtils.isEmpty(json)) {
                SpHelper.putString(BaseApplication.context, "userinfo", json);
            }
            if (!TextUtils.isEmpty(json2)) {
                SpHelper.putString(BaseApplication.context, "userrich", json2);
            }
        }
    }
}
