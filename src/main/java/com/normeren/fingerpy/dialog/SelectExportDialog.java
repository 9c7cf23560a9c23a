/*
 * Bottom sheet with mp3 and mp4 export rows and a cancel button, bound through ButterKnife. Either
 * export row calls the listener's selectAction, or only closes the sheet when no listener is set;
 * cancel always just closes it.
 */
package com.normeren.fingerpy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseDialog;

/** Bottom sheet that picks the export of the selected work. */
public class SelectExportDialog extends BaseDialog {

    @BindView(R.id.linearExportMp3)
    public LinearLayout linearExportMp3;

    @BindView(R.id.linearExportMp4)
    public LinearLayout linearExportMp4;

    @BindView(R.id.tvCancel)
    public TextView tvCancel;

    public OnSelectExportListener listener;

    public SelectExportDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @OnClick({R.id.linearExportMp3, R.id.linearExportMp4, R.id.tvCancel})
    public void onClick(View v) {
        switch (v.getId()) {
            // Both export rows end in the same call with no argument, so selectAction is not told
            // which row was tapped.
            case R.id.linearExportMp3:
            case R.id.linearExportMp4:
                if (listener != null) {
                    listener.selectAction();
                } else {
                    dismiss();
                }
                break;
            // Cancel never reaches the listener.
            case R.id.tvCancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_select_export);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // content just set; it also attaches the @OnClick handler to the three ids.
        ButterKnife.bind(this);
        fillWidth(getWindow(), Gravity.BOTTOM);
    }

    public void setOnClickBottomListener(OnSelectExportListener onClickBottomListener) {
        this.listener = onClickBottomListener;
    }

    public interface OnSelectExportListener {
        void selectAction();
    }
}
