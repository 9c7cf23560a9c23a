/*
 * Click handler on the VIP screen that opens the feedback screen with an explicit intent. The VIP
 * activity is both the launching context and the caller of startActivity.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.normeren.fingerpy.activity.FeedbackActivity;
import com.normeren.fingerpy.activity.MyVipActivity;

import utils.ClickListenerBase;

public final class FeedbackClickListener extends ClickListenerBase {
    public final MyVipActivity activity;

    public FeedbackClickListener(MyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, FeedbackActivity.class);
        this.activity.startActivity(intent);
    }
}
