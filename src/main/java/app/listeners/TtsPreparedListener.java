package app.listeners;

import android.media.MediaPlayer;

import com.normeren.fingerpy.bean.v2model.QryTtsZhuboResponse;
import com.normeren.fingerpy.fragment.MakeFragment;

public final class TtsPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MakeFragment fragment;

    public TtsPreparedListener(MakeFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();
        // An out-of-range index falls back to 0; index 5 in a 3-item list marks item 0. The list
        // must not be empty.
        if (fragment.playingIndex < 0 || fragment.playingIndex >= fragment.zhuboList.size()) fragment.playingIndex = 0;
        ((QryTtsZhuboResponse.DefaultTtszhuboListBean) fragment.zhuboList.get(fragment.playingIndex)).setPlayStatus(2);
        fragment.zhuboAdapter.notifyDataSetChanged();
    }
}
