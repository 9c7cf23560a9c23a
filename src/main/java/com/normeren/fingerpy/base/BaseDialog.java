package com.normeren.fingerpy.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/** Base of the ButterKnife dialogs; subclasses set their content view in onCreate. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Full-width window at the given gravity; a bottom sheet also drops the window's padding. */
    public static void fillWidth(Window window, int gravity) {
        if (window != null) {
            window.setGravity(gravity);
            if (gravity == Gravity.BOTTOM) {
                window.getDecorView().setPadding(0, 0, 0, 0);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }
}
