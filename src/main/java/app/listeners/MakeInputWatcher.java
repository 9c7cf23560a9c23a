/*
 * Watches the make text box on each change. It shows or hides the AI-create view for non-empty or
 * empty text, caps the text at 20000 characters, updates the count label and saves the text under
 * "cacheMakeText".
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.normeren.fingerpy.base.BaseApplication;
import com.normeren.fingerpy.fragment.MakeFragment;

import util.SpHelper;

public final class MakeInputWatcher implements TextWatcher {
    public final MakeFragment fragment;

    public MakeInputWatcher(MakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Does nothing once the input view has been cleared.
        if (fragment.etInput == null)
            return;
        int len = s.length();
        if (s.length() == 0) {
            fragment.tvAiCreate.setVisibility(View.GONE);
        } else {
            fragment.tvAiCreate.setVisibility(View.VISIBLE);
        }
        // Truncating calls setText, which fires this watcher again, and that pass sees exactly
        // 20000 characters and skips this block.
        if (len > 20000) {
            fragment.etInput.setText(s.toString().substring(0, 20000));
            fragment.etInput.setSelection(20000);
        }
        // The length is read from the view after any truncation, e.g. a 20500-character paste
        // shows 20000.
        fragment.tvTextNumber.setText("字数 " + fragment.etInput.getText().length());
        SpHelper.putString(BaseApplication.appContext, "cacheMakeText", fragment.etInput.getText().toString());
    }
}
