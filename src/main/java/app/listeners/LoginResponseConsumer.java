/*
 * Handles the login response. On code 0 with a model, it stores the uid, did, phone and the JSON
 * form of the userinfo and userrich objects in SpHelper preferences, then asks MineFragment to
 * refresh its user info. Any other code goes, with the fragment's activity, to ToastHelper's error
 * handler.
 */
package app.listeners;

import android.text.TextUtils;

import com.normeren.fingerpy.base.BaseApplication;
import com.normeren.fingerpy.bean.v2model.LoginWechatResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.normeren.fingerpy.fragment.MineFragment;
import com.google.gson.Gson;

import util.SpHelper;
import util.ToastHelper;

public final class LoginResponseConsumer implements io.reactivex.functions.Consumer {
    public final MineFragment mineFragment;

    public LoginResponseConsumer(MineFragment mineFragment) { this.mineFragment = mineFragment; }

    @Override
    public final void accept(Object t) throws Exception {
        ResultV2 result = (ResultV2) t;
        int rc = result.getRc();
        if (rc == 0 && result.getModel() != null) {
            // The model is cast to LoginWechatResponse for each read, so a model of any other type
            // throws ClassCastException here.
            String userId = ((LoginWechatResponse) result.getModel()).getUserinfo().getUid();
            String did = ((LoginWechatResponse) result.getModel()).getUserinfo().getDid();
            String phone = ((LoginWechatResponse) result.getModel()).getUserinfo().getPhone();
            // Gson turns the userinfo and userrich objects into JSON strings so they can be kept
            // as plain preference strings.
            String userinfo = new Gson().toJson(((LoginWechatResponse) result.getModel()).getUserinfo());
            String userrich = new Gson().toJson(((LoginWechatResponse) result.getModel()).getUserrich());
            // Each value is written only when it is non-empty, so an empty field leaves the
            // earlier stored value in place.
            if (!TextUtils.isEmpty(userId)) {
                SpHelper.putString(BaseApplication.appContext, "userId", userId);
            }
            if (!TextUtils.isEmpty(did)) {
                SpHelper.putString(BaseApplication.appContext, "did", did);
            }
            if (!TextUtils.isEmpty(phone)) {
                SpHelper.putString(BaseApplication.appContext, "userPhone", phone);
            }
            if (!TextUtils.isEmpty(userinfo)) {
                SpHelper.putString(BaseApplication.appContext, "userinfo", userinfo);
            }
            if (!TextUtils.isEmpty(userrich)) {
                SpHelper.putString(BaseApplication.appContext, "userrich", userrich);
            }
            mineFragment.refreshUserInfo();
        } else {
            ToastHelper.handleErrorCode(mineFragment.getActivity(), rc);
        }
    }
}
