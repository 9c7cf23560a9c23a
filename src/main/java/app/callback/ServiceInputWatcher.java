/*
 * Copies the service screen's input text into the activity's inputText on every change, so the
 * screen holds the current text as a String. The callbacks before and after a change are empty.
 */
package app.callback;

import android.text.Editable;
import android.text.TextWatcher;

import com.normeren.fingerpy.activity.ServiceNewActivity;

public final class ServiceInputWatcher implements TextWatcher {
    public final ServiceNewActivity activity;

    public ServiceInputWatcher(ServiceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text, not just the changed part, so inputText is replaced each
        // time and never appended to.
        this.activity.inputText = s.toString();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
