package app.listeners;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.normeren.fingerpy.fragment.MakeFragment;

import util.FileHelper;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MakeFragment fragment;

    public MediaPreparedListener(MakeFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // start at once unless a local music file other than the default track is set
        if (TextUtils.isEmpty(fragment.bgMusicPath)
                || !FileHelper.isFileExists(fragment.bgMusicPath)
                || "背景音乐".equals(fragment.bgMusicName)) {
            mp.start();
        }
        // Runs whether or not playback was started above.
        fragment.onMusicPrepared();
    }
}
