/*
 * Handles the result of saving user info, hiding the loading indicator first. On rc 0 it fetches
 * the user info again through ApiClient, passing the result to LoginInfoSaver and errors to
 * ErrorPrinter, keeps the subscription in the activity's userInfoDisposable, and shows a success
 * toast. Any other rc shows the code error followed by a failure toast.
 */
package app.callback;

import com.normeren.fingerpy.activity.UserInfoActivity;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import network.ApiClient;
import util.ToastHelper;

public final class UserInfoSaveConsumer implements io.reactivex.functions.Consumer {
    public final UserInfoActivity activity;

    public UserInfoSaveConsumer(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public final void accept(Object o) throws Exception {
        ResultV2 resultV2 = (ResultV2) o;
        UserInfoActivity userInfoActivity = this.activity;
        userInfoActivity.hideLoading();
        int rc = resultV2.getRc();
        if (rc == 0) {
            UserInfoActivity currentActivity = this.activity;
            io.reactivex.Observable userInfoRequest = ApiClient.getInstance().getUserInfo();
            io.reactivex.disposables.Disposable observer = userInfoRequest.subscribe(new LoginInfoSaver(), new ErrorPrinter());
            currentActivity.userInfoDisposable = observer;
            ToastHelper.showToast("保存成功");
            return;
        }
        ToastHelper.showCodeError(userInfoActivity, rc);
        ToastHelper.showToast("修改失败，请稍后再试");
    }
}
