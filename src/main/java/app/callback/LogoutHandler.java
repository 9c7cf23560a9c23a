/*
 * Handles the account-deletion reply on the security page. rc 0 shows a success toast, clears
 * stored user info and relaunches the main activity from this activity. Any other rc only shows a
 * failure toast and leaves the stored user info untouched.
 */
package app.callback;

import com.normeren.fingerpy.MainActivity;
import com.normeren.fingerpy.activity.SecurityActivity;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import io.reactivex.functions.Consumer;
import util.ToastHelper;

/**
 * 注销结果回调处理器
 * 注销成功后清除用户信息并返回首页，失败则提示
 */
public final class LogoutHandler implements Consumer {

    public final SecurityActivity activity;

    public LogoutHandler(SecurityActivity securityActivity) {
        this.activity = securityActivity;
    }

    @Override
    public final void accept(Object value) throws Exception {
        if (((ResultV2) value).getRc() == 0) {
            ToastHelper.showToast("注销账号成功");
            ToastHelper.clearUserInfo();
            MainActivity.relaunch(this.activity);
            return;
        }
        ToastHelper.showToast("注销账号失败");
    }
}
