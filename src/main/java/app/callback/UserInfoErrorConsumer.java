/*
 * Error callback for a UserInfoActivity request: prints the throwable's stack trace, then hides
 * that activity's loading indicator.
 */
package app.callback;

import com.normeren.fingerpy.activity.UserInfoActivity;

public final class UserInfoErrorConsumer implements io.reactivex.functions.Consumer {
    public final UserInfoActivity activity;

    public UserInfoErrorConsumer(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public final void accept(Object o) throws Exception {
        ((Throwable) o).printStackTrace();
        this.activity.hideLoading();
    }
}
