/*
 * Keeps the login screen's agreementChecked flag in step with a checkbox, copying each new checked
 * state into the activity as it changes.
 */
package app.callback;

import android.widget.CompoundButton;

import com.normeren.fingerpy.activity.LoginActivity;

public final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.agreementChecked = isChecked;
    }

    public AgreementCheckListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
