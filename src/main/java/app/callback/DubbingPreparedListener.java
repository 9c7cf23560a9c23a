/*
 * Starts the media player as soon as it is prepared, then sets the entry at currentIndex to play
 * status 2 and refreshes the adapter.
 */
package app.callback;

import android.media.MediaPlayer;

import com.normeren.fingerpy.activity.DubbingPlayerActivity;
import com.normeren.fingerpy.bean.v2model.QryTtsZhuboResponse;

public final class DubbingPreparedListener implements MediaPlayer.OnPreparedListener {
    public final DubbingPlayerActivity activity;

    public DubbingPreparedListener(DubbingPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();
        ((QryTtsZhuboResponse.TtsZhuboAllListBean.ZhuboListBean) this.activity.zhuboList.get(this.activity.currentIndex)).setPlayStatus(2);
        this.activity.zhuboAdapter.notifyDataSetChanged();
    }
}
