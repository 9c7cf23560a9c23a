/*
 * Mirrors the intonation seek bar onto the fragment's intonation label, shifted down by 100; touch
 * start and stop need no handling.
 */
package app.listeners;

import android.widget.SeekBar;

import com.normeren.fingerpy.fragment.MakeFragment;

public final class IntonationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MakeFragment fragment;

    public IntonationSeekListener(MakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // E.g. progress 100 shows "0", progress 150 shows "50" and progress 0 shows "-100".
        fragment.tvIntonation.setText(String.valueOf(progress - 100));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
