/*
 * Bottom sheet for one works-list item offering remark, delete and cancel. Every button requires
 * the listener to be a WorksMoreListener and closes the sheet through the fragment's moreDialog
 * reference rather than through this. Remark opens an InputDialog filled with the fragment's
 * current remark and handled by WorksRemarkCallback; delete opens an UpdateDialog confirmation
 * handled by WorksDeleteCallback. With no listener set, no button does anything.
 */
package com.normeren.fingerpy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

import util.ToastHelper;

import app.listeners.WorksDeleteCallback;
import app.listeners.WorksMoreListener;
import app.listeners.WorksRemarkCallback;

/**
 * 作品列表item 更多按钮弹出 dialog
 */
public class WorksMoreDialog extends BaseDialog {

    @BindView(R.id.tvRemark)
    public TextView tvRemark;

    @BindView(R.id.tvDelete)
    public TextView tvDelete;

    @BindView(R.id.tvCancel)
    public TextView tvCancel;

    public Listener listener;

    public WorksMoreDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @OnClick({R.id.tvRemark, R.id.tvDelete, R.id.tvCancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRemark:
                if (listener != null) {
                    WorksMoreListener worksMoreListener = (WorksMoreListener) listener;
                    // The sheet is dismissed before the type check, so it closes even when only a
                    // toast follows.
                    worksMoreListener.fragment.moreDialog.dismiss();
                    // type "2" is a finished recording whose remark cannot be edited
                    if ("2".equals(worksMoreListener.type)) {
                        ToastHelper.showToast("成品录音，无法修改备注");
                    } else {
                        // The input dialog is built on the fragment's activity, so the fragment
                        // must still be attached; Fragment.getActivity returns null after detach.
                        InputDialog dialog = new InputDialog(worksMoreListener.fragment.getActivity());
                        dialog.title = "备注";
                        dialog.hint = "添加30字以内标题";
                        // Only a non-empty remark is copied in; otherwise content keeps
                        // InputDialog's own initial value.
                        if (!TextUtils.isEmpty(worksMoreListener.fragment.remark)) {
                            dialog.content = worksMoreListener.fragment.remark;
                        }
                        // The callback is set before show, so the first tap in the input dialog
                        // already reaches it.
                        dialog.setOnClickBottomListener(new WorksRemarkCallback(worksMoreListener, dialog));
                        dialog.show();
                    }
                }
                break;
            case R.id.tvDelete:
                if (listener != null) {
                    WorksMoreListener worksMoreListener = (WorksMoreListener) listener;
                    worksMoreListener.fragment.moreDialog.dismiss();
                    // UpdateDialog never dismisses itself, so closing this confirmation is left to
                    // WorksDeleteCallback, which is given the dialog.
                    UpdateDialog dialog = new UpdateDialog(worksMoreListener.fragment.getActivity());
                    dialog.title = "删除";
                    // sureText stays null, so the confirm button shows R.string.sure.
                    dialog.message = "确定删除作品？";
                    dialog.setOnClickBottomListener(new WorksDeleteCallback(worksMoreListener, dialog));
                    dialog.show();
                }
                break;
            case R.id.tvCancel:
                if (listener != null) {
                    ((WorksMoreListener) listener).fragment.moreDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_works_more);
        ButterKnife.bind(this);
        //popwindow从底部弹出，并位于底部
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); //可设置dialog的位置
        window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度充满屏幕
        window.setAttributes(lp);
    }

    public void setOnClickBottomListener(Listener onClickBottomListener) {
        this.listener = onClickBottomListener;
    }

    /**
     * The dialog itself does not call onSelect; its buttons go through the cast to
     * WorksMoreListener in onClick.
     */
    public interface Listener {
        void onSelect(int which);
    }
}
