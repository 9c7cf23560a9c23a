/*
 * Confirm-or-cancel prompt with a title and a message that fall back to a question about clearing
 * the typed text. The texts are read from the public fields once in onCreate. With a listener set,
 * both buttons go to it and the dialog stays open; without one, both only close it.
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

/** Asks before the typed text is cleared. */
public class RemindDialog extends BaseDialog implements View.OnClickListener {

    public TextView tvTitle;
    public TextView tvMessage;

    /** Set these before show(). */
    public String title;

    public String message;

    public OnRemindListener listener;

    public RemindDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public void setOnClickBottomListener(OnRemindListener onClickBottomListener) {
        this.listener = onClickBottomListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remind);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        findViewById(R.id.tvSure).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        tvTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);
        // An empty title becomes "提示" and an empty message the default question about clearing the
        // text.
        tvMessage.setText(TextUtils.isEmpty(message) ? "确定要清空输入的文字吗？" : message);
        fillWidth(getWindow(), Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        // No listener means both buttons only dismiss.
        if (listener == null) {
            dismiss();
            return;
        }
        // tvSure confirms and any other id cancels; neither path dismisses, so the listener owns
        // closing the dialog.
        if (v.getId() == R.id.tvSure) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    public interface OnRemindListener {
        void onCancel();

        void onConfirm();
    }
}
