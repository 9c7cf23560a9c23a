/*
 * Text watcher on the report input. Updating in afterTextChanged means the count shown always
 * reflects the text after each edit has been applied, and the two other hooks do nothing.
 */
package app.callback;

import android.text.Editable;
import android.text.TextWatcher;

import com.normeren.fingerpy.activity.ReportActivity;

/**
 * 举报文字输入字数统计监听器
 * 实时更新字数显示（如 "12/200"）
 */
public final class ReportTextCounter implements TextWatcher {

    public final ReportActivity activity;

    public ReportTextCounter(ReportActivity composerActivity) {
        this.activity = composerActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Editable.length counts UTF-16 units, so a character outside the Basic Multilingual Plane
        // adds 2 to the count.
        this.activity.tvNum.setText(editable.length() + "/200");
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
