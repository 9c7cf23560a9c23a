/*
 * Shows a title and a message with one button that closes the dialog. The text lives in the public
 * title and message fields and reaches the views through refreshContent, which runs both in
 * onCreate and after every show, so one dialog can be shown again with new text.
 */
package com.normeren.fingerpy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseDialog;

/** Plain title/message dialog with one confirm button that closes it. */
public class CommonDialog extends BaseDialog implements View.OnClickListener {

    public TextView tvTitle;
    public TextView tvMessage;
    public TextView tvSure;

    /** Set these before show(). */
    public String title;

    public String message;

    public CommonDialogCallback listener;

    public CommonDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public void setOnClickBottomListener(CommonDialogCallback onClickBottomListener) {
        this.listener = onClickBottomListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        tvSure = findViewById(R.id.tvSure);
        tvSure.setOnClickListener(this);
        // onCreate runs only on the first show; the call in show() covers later shows of the same
        // dialog.
        refreshContent();
        fillWidth(getWindow(), Gravity.CENTER);
    }

    /**
     * The views exist only after onCreate, so this must not run before the first show. An empty
     * title falls back to "提示" and an empty message to a blank line.
     */
    public void refreshContent() {
        tvTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);
        tvMessage.setText(TextUtils.isEmpty(message) ? "" : message);
    }

    @Override
    public void show() {
        super.show();
        refreshContent();
    }

    @Override
    public void onClick(View v) {
        // The stored listener is never called; the button only closes the dialog.
        dismiss();
    }

    /** Marker of the dialog's owner; the dialog itself only shows text and closes. */
    public interface CommonDialogCallback {
    }
}
