/*
 * Shows the speed seek bar's value on the fragment's speed label, offset by minus 100; starting
 * and stopping a touch do nothing.
 */
package app.listeners;

import android.widget.SeekBar;

import com.normeren.fingerpy.fragment.MakeFragment;

public final class MakeSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MakeFragment fragment;

    public MakeSpeedSeekListener(MakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // E.g. progress 80 shows "-20" and progress 100 shows "0".
        fragment.tvSpeed.setText(String.valueOf(progress-100));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
