/*
 * Handles the login response on LoginActivity and always dismisses the loading view first. On
 * success it counts the login, writes the same user fields as LoginInfoSaver, posts a sticky
 * query_coupon event, and picks the next screen from jumpType and the VIP checks before finishing.
 * On failure it shows a toast and closes the screen.
 */
package app.callback;

import android.text.TextUtils;

import com.normeren.fingerpy.MainActivity;
import com.normeren.fingerpy.activity.LoginActivity;
import com.normeren.fingerpy.activity.MyVipActivity;
import com.normeren.fingerpy.base.BaseApplication;
import com.normeren.fingerpy.bean.event.PubEventBus;
import com.normeren.fingerpy.bean.v2model.LoginWechatResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import util.SpHelper;
import util.ToastHelper;

public final class LoginResultHandler implements io.reactivex.functions.Consumer {
    public final LoginActivity activity;

    public final void accept(Object obj) {
        ResultV2 resultV2 = (ResultV2) obj;
        this.activity.dismissLoading();
        if (resultV2.getRc() == 0 && resultV2.getModel() != null) {
            // Read-then-write counter: the stored collection_third_num grows by one per successful
            // login.
            SpHelper.putInt(BaseApplication.context, "collection_third_num", SpHelper.getInt(BaseApplication.context, "collection_third_num") + 1);
            String uid = ((LoginWechatResponse) resultV2.getModel()).getUserinfo().getUid();
            String did = ((LoginWechatResponse) resultV2.getModel()).getUserinfo().getDid();
            String phone = ((LoginWechatResponse) resultV2.getModel()).getUserinfo().getPhone();
            String json = new Gson().toJson((Object) ((LoginWechatResponse) resultV2.getModel()).getUserinfo());
            String json2 = new Gson().toJson((Object) ((LoginWechatResponse) resultV2.getModel()).getUserrich());
            // Blank values are skipped, leaving any earlier stored value in place.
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
            PubEventBus pubEventBus = new PubEventBus("query_coupon", 0, "");
            // Posted as sticky so a subscriber that registers after this point still receives the
            // latest query_coupon event.
            EventBus.getDefault().postSticky(pubEventBus);
            // Routing by jumpType: 1 opens the main screen for VIP or super VIP users and the VIP
            // page otherwise. 2 opens nothing. 3 just closes for VIP users and opens the VIP page
            // otherwise. Any other value, null included, opens the main screen.
            if ("1".equals(this.activity.jumpType)) {
                if (ToastHelper.isVip() || ToastHelper.isSuperVip()) {
                    MainActivity.launch(this.activity);
                } else {
                    LoginActivity loginActivity = this.activity;
                    MyVipActivity.launch(loginActivity, loginActivity.vipSource);
                }
            } else if (!"2".equals(this.activity.jumpType)) {
                if ("3".equals(this.activity.jumpType)) {
                    if (ToastHelper.isVip() || ToastHelper.isSuperVip()) {
                        this.activity.finish();
                    } else {
                        LoginActivity loginActivity2 = this.activity;
                        MyVipActivity.launch(loginActivity2, loginActivity2.vipSource);
                    }
                } else {
                    MainActivity.launch(this.activity);
                }
            }
            // Reached on every success path, so the login screen closes after whatever it
            // launched; for jumpType 3 with a VIP user, finish is called a second time.
            this.activity.finish();
        } else {
            ToastHelper.showToast("操作失败，请稍后再试");
            this.activity.finish();
        }
    }

    public LoginResultHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
