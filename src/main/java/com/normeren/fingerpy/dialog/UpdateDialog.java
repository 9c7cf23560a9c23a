/*
 * Two-button confirmation dialog from dialog_update, configured through the public title, message
 * and sureText fields before showing. refreshContent copies those fields into the views, using
 * default texts for empty values, and runs in onCreate and after each show. The buttons only call
 * the Listener and the dialog never dismisses itself, so closing it is the listener's job.
 */
package com.normeren.fingerpy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseDialog;

public class UpdateDialog extends BaseDialog {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.tvMessage)
    public TextView tvMessage;

    @BindView(R.id.tvSure)
    public TextView tvSure;

    @BindView(R.id.tvCancel)
    public TextView tvCancel;

    public String title;

    public String message;

    /**
     * Label for the confirm button; null or empty falls back to R.string.sure.
     */
    public String sureText;

    public Listener listener;

    public UpdateDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @OnClick({R.id.tvSure, R.id.tvCancel})
    public void onClick(View v) {
        // Neither branch calls dismiss, unlike StorageDialogFragment, so with a null listener a
        // tap leaves the dialog as it is.
        switch (v.getId()) {
            case R.id.tvSure:
                if (listener != null) {
                    listener.onSure();
                }
                break;
            case R.id.tvCancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_update);
        ButterKnife.bind(this);

        refreshContent();

    }

    public final void refreshContent() {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("提示");
        }

        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        } else {
            tvMessage.setText("检测到新版本可更新");
        }

        // The cancel text is set again on every refresh and no field changes it, so it always
        // shows R.string.cancel.
        tvCancel.setText(R.string.cancel);

        if (!TextUtils.isEmpty(sureText)) {
            tvSure.setText(sureText);
        } else {
            tvSure.setText(R.string.sure);
        }
    }

    @Override
    public final void show() {
        super.show();
        refreshContent();
    }

    public void setOnClickBottomListener(Listener onClickBottomListener) {
        this.listener = onClickBottomListener;
    }

    public interface Listener {
        void onSure();

        void onCancel();
    }
}
