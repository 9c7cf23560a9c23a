/*
 * Shows a centered, full-width dialog with one confirm button, laid out from sensitives_dialog.
 * Callers register an OnSureListener through setOnClickBottomListener; pressing tvSure notifies
 * it, if one is set, and then dismisses the dialog.
 */
package com.normeren.fingerpy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.normeren.fingerpy.R;

public class SensitivesDialog extends Dialog implements View.OnClickListener {
    public TextView tvSure;

    public OnSureListener listener;

    public void setOnClickBottomListener(OnSureListener onClickBottomListener) {
        this.listener = onClickBottomListener;
    }

    public SensitivesDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    /**
     * Only tvSure is wired to this handler, so any other id is ignored; the listener runs before
     * dismiss, while the dialog is still showing.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.tvSure) {
            if (listener != null) {
                listener.onSure();
            }
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.sensitives_dialog);
        tvSure = findViewById(R.id.tvSure);
        tvSure.setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // MATCH_PARENT replaces whatever width the window had, so the dialog spans the screen
        // horizontally.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    public interface OnSureListener {
        void onSure();
    }
}
