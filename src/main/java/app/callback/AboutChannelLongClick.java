/*
 * Long-press handler for the about screen that reads the stored value under key "qd" (empty string
 * if none) and shows it in a long toast after a channel label.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import com.normeren.fingerpy.activity.AboutActivity;
import com.normeren.fingerpy.base.BaseApplication;

import util.SpHelper;

public final class AboutChannelLongClick implements View.OnLongClickListener {
    public final AboutActivity activity;

    public AboutChannelLongClick(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        String channel = SpHelper.getString(BaseApplication.appContext, "qd", "");
        Toast.makeText(this.activity, "渠道号：" + channel, Toast.LENGTH_LONG).show();
        // Returning false leaves the long press unconsumed, so the view treats it as unhandled.
        return false;
    }
}
