/*
 * Shows a prompt with a title, message, close icon and an upgrade button, laid out from
 * dialog_tips_export. Text comes from the public title and message fields, which refreshContent
 * applies in onCreate and again after every show, so values set between shows take effect. Button
 * handling relies on the listener being a TipsExportListener: its dialog reference is dismissed,
 * and the upgrade button also clears the stored loginSourceType and opens MyVipActivity from the
 * listener's fragment activity.
 */
package com.normeren.fingerpy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.activity.MyVipActivity;
import com.normeren.fingerpy.base.BaseApplication;
import com.normeren.fingerpy.base.BaseDialog;

import util.SpHelper;

import app.listeners.TipsExportListener;

public class TipsExportDialog extends BaseDialog {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.imgCancel)
    public ImageView imgCancel;

    @BindView(R.id.tvMessage)
    public TextView tvMessage;

    @BindView(R.id.tvOpenVip)
    public TextView tvOpenVip;

    /**
     * Null or empty falls back to the fixed default heading in refreshContent.
     */
    public String title;

    /**
     * Null or empty clears the message view.
     */
    public String message;

    public Listener listener;

    public TipsExportDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @OnClick({R.id.imgCancel, R.id.tvOpenVip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOpenVip:
                // With no listener neither button does anything, not even close the dialog,
                // because dismissal goes through the listener's dialog reference.
                if (listener != null) {
                    TipsExportListener tipsExportListener = (TipsExportListener) listener;
                    tipsExportListener.dialog.dismiss();
                    // loginSourceType is reset to an empty string before MyVipActivity opens with
                    // a fixed source label.
                    SpHelper.putString(BaseApplication.instance, "loginSourceType", "");
                    MyVipActivity.launch(tipsExportListener.fragment.getActivity(), "作品列表");
                }
                break;
            case R.id.imgCancel:
                if (listener != null) {
                    ((TipsExportListener) listener).dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_tips_export);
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
            tvMessage.setText("");
        }
    }

    /**
     * The first show runs onCreate, which already refreshes; this second call covers later shows,
     * where onCreate does not run again.
     */
    @Override
    public final void show() {
        super.show();
        refreshContent();
    }

    public void setOnClickBottomListener(Listener onClickBottomListener) {
        this.listener = onClickBottomListener;
    }

    /**
     * The dialog itself calls neither method; its buttons go through the cast to
     * TipsExportListener in onClick.
     */
    public interface Listener {
        void onExport();
        void onCheckAuth();
    }
}
