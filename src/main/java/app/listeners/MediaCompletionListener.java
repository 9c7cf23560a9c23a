/*
 * When playback completes, clears the fragment's playing and started flags, sets its play state to
 * 0, then stops and resets the player.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.normeren.fingerpy.fragment.MakeFragment;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MakeFragment fragment;

    public MediaCompletionListener(MakeFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        fragment.isPlaying = false;
        fragment.setPlayState(0);
        fragment.hasStarted = false;
        // Reset after stop returns the MediaPlayer to its idle state so it can take a new data
        // source.
        fragment.mediaPlayer.stop();
        fragment.mediaPlayer.reset();
    }
}
