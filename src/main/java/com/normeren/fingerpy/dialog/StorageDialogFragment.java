/*
 * Presents a centered, full-width confirm/cancel dialog from dialog_storage_fragment, with its
 * views bound by ButterKnife. Each button first dismisses the dialog and then tells the Listener
 * registered through setOnClickBottomListener which button was pressed. Callers construct it, set
 * the listener and call show like any Dialog.
 */
package com.normeren.fingerpy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseDialog;

public class StorageDialogFragment extends BaseDialog {

    @BindView(R.id.tvContent)
    public TextView tvContent;

    @BindView(R.id.tvSure)
    public TextView tvSure;
    @BindView(R.id.tvCancel)
    public TextView tvCancel;

    /**
     * Optional; when null, both buttons still dismiss the dialog but nobody is notified.
     */
    public Listener listener;

    public StorageDialogFragment(Context context) {
        super(context, R.style.BaseDialog);
    }

    /**
     * Dismiss comes before the callback in both branches, so the listener runs with this dialog
     * already closing and may open another screen or dialog.
     */
    @OnClick({R.id.tvCancel, R.id.tvSure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSure:
                dismiss();
                if (listener != null) {
                    listener.onSure();
                }
                break;
            case R.id.tvCancel:
                dismiss();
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

        this.setContentView(R.layout.dialog_storage_fragment);
        // Binding must follow setContentView, because ButterKnife looks up tvContent, tvSure and
        // tvCancel in the content just set.
        ButterKnife.bind(this);
        Window window = getWindow();
        // Dialog.getWindow can return null, so the layout changes are skipped in that case instead
        // of failing.
        if (window != null) {
            window.setGravity(Gravity.CENTER); //可设置dialog的位置
            window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度充满屏幕
            window.setAttributes(lp);
        }

    }
    public void setOnClickBottomListener(Listener onClickBottomListener) {
        this.listener = onClickBottomListener;
    }

    public interface Listener {
        void onSure();
        void onCancel();
    }
}
