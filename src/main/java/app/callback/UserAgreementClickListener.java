/*
 * Click handler on the VIP screen that opens the web view screen. It passes a string read from the
 * app's resources and a fixed user agreement title.
 */
package app.callback;

import android.view.View;

import com.normeren.fingerpy.activity.MyVipActivity;
import com.normeren.fingerpy.activity.WebviewActivity;

import utils.ClickListenerBase;

public final class UserAgreementClickListener extends ClickListenerBase {
    public final MyVipActivity activity;

    public UserAgreementClickListener(MyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WebviewActivity.start(this.activity, this.activity.getResources().getString(2131689709), "用户协议");
    }
}
