package com.normeren.fingerpy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseDialog;

/** Bottom sheet with the export choices of one work: export as mp3, share the file to WeChat, or cancel. */
public class ExportDialog extends BaseDialog implements View.OnClickListener {

    public OnExportListener listener;

    public ExportDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public void setOnClickBottomListener(OnExportListener onClickBottomListener) {
        this.listener = onClickBottomListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_export);
        findViewById(R.id.tvExportMp3).setOnClickListener(this);
        findViewById(R.id.tvShareWechat).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        fillWidth(getWindow(), Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
            return;
        }
        int id = v.getId();
        if (id == R.id.tvExportMp3) {
            listener.onExportMp3();
        } else if (id == R.id.tvShareWechat) {
            listener.onShareWechat();
        } else {
            listener.onCancel();
        }
    }

    public interface OnExportListener {
        /** Export the work as an mp3 file. */
        void onExportMp3();

        /** Share the work's file to WeChat. */
        void onShareWechat();

        void onCancel();
    }
}
