/*
 * Starts the MediaPlayer as soon as it finishes preparing and takes no other action.
 */
package app.listeners;

import android.media.MediaPlayer;

public final class MediaStartListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
