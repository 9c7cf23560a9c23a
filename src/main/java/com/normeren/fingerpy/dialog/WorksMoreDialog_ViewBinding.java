package com.normeren.fingerpy.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import z0.b_2;
import z0.c_2;

public class WorksMoreDialog_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    /**
     * Three clickable rows, all routed to dialog.onClick. The shared `view` local is reassigned
     * after each listener is attached.
     */
    public WorksMoreDialog_ViewBinding(final WorksMoreDialog dialog, View source) {
        View view;
        view = c_2.b(source, 2131231461, "field 'tvRemark' and method 'onClick'");
        dialog.tvRemark = c_2.a(view, 2131231461, "field 'tvRemark'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public final void a(View v) {
                dialog.onClick(v);
            }
        });
        view = c_2.b(source, 2131231398, "field 'tvDelete' and method 'onClick'");
        dialog.tvDelete = c_2.a(view, 2131231398, "field 'tvDelete'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public final void a(View v) {
                dialog.onClick(v);
            }
        });
        view = c_2.b(source, 2131231381, "field 'tvCancel' and method 'onClick'");
        dialog.tvCancel = c_2.a(view, 2131231381, "field 'tvCancel'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public final void a(View v) {
                dialog.onClick(v);
            }
        });
    }
}
