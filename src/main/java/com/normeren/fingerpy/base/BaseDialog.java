package com.normeren.fingerpy.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/** Base of the ButterKnife dialogs; subclasses set their content view in onCreate. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
