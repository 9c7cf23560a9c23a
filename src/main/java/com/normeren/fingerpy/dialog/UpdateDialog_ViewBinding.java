package com.normeren.fingerpy.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import z0.b_2;
import z0.c_2;

public class UpdateDialog_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    /**
     * tvTitle and tvMessage get no listener. tvCancel and tvSure both call dialog.onClick, which
     * dispatches on the view id.
     */
    public UpdateDialog_ViewBinding(final UpdateDialog dialog, View source) {
        View view;
        dialog.tvTitle = c_2.a(c_2.b(source, 2131231490, "field 'tvTitle'"), 2131231490, "field 'tvTitle'", TextView.class);
        dialog.tvMessage = c_2.a(c_2.b(source, 2131231423, "field 'tvMessage'"), 2131231423, "field 'tvMessage'", TextView.class);
        // Each listener is attached to `view` before the local is reused for the next lookup.
        view = c_2.b(source, 2131231381, "field 'tvCancel' and method 'onClick'");
        dialog.tvCancel = c_2.a(view, 2131231381, "field 'tvCancel'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public final void a(View v) {
                dialog.onClick(v);
            }
        });
        view = c_2.b(source, 2131231473, "field 'tvSure' and method 'onClick'");
        dialog.tvSure = c_2.a(view, 2131231473, "field 'tvSure'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public final void a(View v) {
                dialog.onClick(v);
            }
        });
    }
}
