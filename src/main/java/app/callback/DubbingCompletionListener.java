/*
 * When a voice sample finishes playing, resets the current entry's play status to 0 and refreshes
 * the list adapter so the row redraws.
 */
package app.callback;

import android.media.MediaPlayer;

import com.normeren.fingerpy.activity.DubbingPlayerActivity;
import com.normeren.fingerpy.bean.v2model.QryTtsZhuboResponse;

public final class DubbingCompletionListener implements MediaPlayer.OnCompletionListener {
    public final DubbingPlayerActivity activity;

    public DubbingCompletionListener(DubbingPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Both bounds are checked, so an empty list or a currentIndex past the end skips the
        // update instead of throwing.
        if (this.activity.zhuboList.size() > 0 && this.activity.currentIndex < this.activity.zhuboList.size()) {
            ((QryTtsZhuboResponse.TtsZhuboAllListBean.ZhuboListBean) this.activity.zhuboList.get(this.activity.currentIndex)).setPlayStatus(0);
            this.activity.zhuboAdapter.notifyDataSetChanged();
        }
    }
}
