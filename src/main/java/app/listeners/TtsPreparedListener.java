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
        // Only an index inside the list is marked playing; a list reloaded shorter or empty marks
        // nothing.
        if (fragment.playingIndex < 0 || fragment.playingIndex >= fragment.zhuboList.size()) return;
        ((QryTtsZhuboResponse.DefaultTtszhuboListBean) fragment.zhuboList.get(fragment.playingIndex)).setPlayStatus(2);
        fragment.zhuboAdapter.notifyDataSetChanged();
    }
}
