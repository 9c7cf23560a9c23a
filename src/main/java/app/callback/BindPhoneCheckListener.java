/*
 * Copies a checkbox state into the bind-phone screen's agreementChecked field on every change, so
 * the screen reads the latest choice from its own field rather than from the view.
 */
package app.callback;

import android.widget.CompoundButton;

import com.normeren.fingerpy.activity.BindPhoneActivity;

public final class BindPhoneCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BindPhoneActivity activity;

    public BindPhoneCheckListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.agreementChecked = isChecked;
    }
}
