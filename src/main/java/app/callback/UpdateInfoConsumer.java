/*
 * Decides from the update info reply whether the settings screen shows its update entry. It stores
 * apkurl on the activity and shows tvUpdate only when uptype, apkurl and despimgurl are all
 * non-empty.
 */
package app.callback;

import android.text.TextUtils;
import android.view.View;

import com.normeren.fingerpy.activity.SettingActivity;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.normeren.fingerpy.bean.v2model.UpdateInfoResponse;

import io.reactivex.functions.Consumer;

public final class UpdateInfoConsumer implements Consumer<ResultV2<UpdateInfoResponse>> {
    public final SettingActivity activity;

    public UpdateInfoConsumer(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(ResultV2<UpdateInfoResponse> resultV2) throws Exception {
        int rc = resultV2.getRc();
        UpdateInfoResponse model = (UpdateInfoResponse) resultV2.getModel();
        // A non-zero rc or a missing model hides the entry.
        if (rc != 0 || model == null) {
            this.activity.tvUpdate.setVisibility(View.GONE);
            return;
        }
        String uptype = model.getUptype();
        // apkUrl is stored before the emptiness check, so the activity holds it even when the
        // entry ends up hidden.
        this.activity.apkUrl = model.getApkurl();
        String text = model.getDespimgurl();
        // Any one empty field hides the entry; e.g. a valid uptype and apkurl with an empty
        // despimgurl still gives GONE.
        if (TextUtils.isEmpty(uptype) || TextUtils.isEmpty(this.activity.apkUrl) || TextUtils.isEmpty(text)) {
            this.activity.tvUpdate.setVisibility(View.GONE);
        } else {
            this.activity.tvUpdate.setVisibility(View.VISIBLE);
        }
    }
}
