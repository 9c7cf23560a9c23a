/*
 * When a sample finishes playing, resets the play status of the entry at playingIndex in the
 * fragment's zhuboList to 0 and refreshes the adapter.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.normeren.fingerpy.bean.v2model.QryTtsZhuboResponse;
import com.normeren.fingerpy.fragment.MakeFragment;

public final class TtsCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MakeFragment fragment;

    public TtsCompletionListener(MakeFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Nothing changes when the list is empty or the index lies past its end, e.g. after the
        // list was reloaded shorter.
        if (fragment.zhuboList.size() > 0) {
            if (fragment.playingIndex < fragment.zhuboList.size()) {
                ((QryTtsZhuboResponse.DefaultTtszhuboListBean) fragment.zhuboList.get(fragment.playingIndex)).setPlayStatus(0);
                fragment.zhuboAdapter.notifyDataSetChanged();
            }
        }
    }
}
