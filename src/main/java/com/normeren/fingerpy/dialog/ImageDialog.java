package com.normeren.fingerpy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseDialog;

import app.callback.VipImageDialogListener;

/** Picture dialog shown on the VIP page after a successful payment; the page stays open. */
public class ImageDialog extends BaseDialog implements View.OnClickListener {

    public OnClickBottomListener listener;

    public ImageDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.listener = onClickBottomListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image);
        setCancelable(false);
        findViewById(R.id.tvSure).setOnClickListener(this);
        fillWidth(getWindow(), Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener instanceof VipImageDialogListener) {
            ((VipImageDialogListener) listener).activity.refreshVipStatus();
        }
    }

    /** Marker of the dialog's owner; the owner's class is what the dialog acts on. */
    public interface OnClickBottomListener {
    }
}
