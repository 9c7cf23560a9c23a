/*
 * Watches the phone-number field on the bind-phone screen and updates its delete icon after each
 * edit. The two callbacks that run before and during a change are empty.
 */
package app.callback;

import android.text.Editable;
import android.view.View;
import android.text.TextWatcher;

import com.normeren.fingerpy.activity.BindPhoneActivity;

public final class PhoneInputWatcher implements TextWatcher {
    public final BindPhoneActivity activity;

    public PhoneInputWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Any length above zero shows it. An empty field hides it.
        if (editable.length() > 0) {
            this.activity.imgDel.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden icon also gives up its space in the
            // layout.
            this.activity.imgDel.setVisibility(View.GONE);
        }
    }
}
