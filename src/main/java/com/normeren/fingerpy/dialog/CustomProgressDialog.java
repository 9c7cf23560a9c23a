/*
 * Spinner dialog with a message, defaulting to "加载中...", that back can cancel but an outside tap
 * cannot, and whose text can change while it is shown.
 */
package com.normeren.fingerpy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.normeren.fingerpy.R;

/** Spinner with a message, shown while a request or a download runs. */
public class CustomProgressDialog extends Dialog {

    public TextView tvMessage;

    public String message;

    public CustomProgressDialog(Context context) {
        this(context, "加载中...");
    }

    public CustomProgressDialog(Context context, String message) {
        super(context, R.style.BaseDialog);
        this.message = message;
        // Back cancels it, which runs any cancel listener the owner has set; an outside tap does
        // not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_progress);
        tvMessage = findViewById(R.id.tvMessage);
        tvMessage.setText(message);
    }

    /**
     * Before onCreate, tvMessage is still null, so the text is only stored and onCreate shows it
     * later; empty text becomes blank.
     */
    public void setMessage(String message) {
        this.message = message;
        if (tvMessage != null) {
            tvMessage.setText(TextUtils.isEmpty(message) ? "" : message);
        }
    }
}
