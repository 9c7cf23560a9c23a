/*
 * Asks for one line of text under a title and a hint, optionally prefilled, and hands back the
 * trimmed text. Title, hint and content are read from the public fields once in onCreate, so they
 * must be set before the first show. With a listener set, both buttons go to the listener and the
 * dialog stays open; without one, both buttons only close it.
 */
package com.normeren.fingerpy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseDialog;

/** One-line text input (at most 30 characters) with a title, a hint and optional prefilled content. */
public class InputDialog extends BaseDialog implements View.OnClickListener {

    public TextView tvTitle;
    public EditText etInput;

    /** Set these before show(). */
    public String title;

    public String hint;

    public String content;

    public OnClickBottomListener listener;

    public InputDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.listener = onClickBottomListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        tvTitle = findViewById(R.id.tvTitle);
        etInput = findViewById(R.id.etInput);
        findViewById(R.id.tvSure).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        etInput.setHint(TextUtils.isEmpty(hint) ? "" : hint);
        // Prefilled text gets the cursor at its end so typing continues after it; empty content
        // leaves just the hint.
        if (!TextUtils.isEmpty(content)) {
            etInput.setText(content);
            etInput.setSelection(etInput.getText().length());
        }
        fillWidth(getWindow(), Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, both buttons act as close buttons.
        if (listener == null) {
            dismiss();
            return;
        }
        // The dialog is not dismissed here; the listener must do that. Trimming turns "  abc "
        // into "abc" and whitespace-only input into an empty string, which is still passed on; any
        // id other than tvSure counts as cancel.
        if (v.getId() == R.id.tvSure) {
            listener.onConfirm(etInput.getText().toString().trim());
        } else {
            listener.onCancel();
        }
    }

    public interface OnClickBottomListener {
        /** The entered text, trimmed. */
        void onConfirm(String text);

        void onCancel();
    }
}
