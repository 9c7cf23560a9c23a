package com.normeren.fingerpy.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import z0.b_2;
import z0.c_2;

public class TipsExportDialog_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    /**
     * tvTitle and tvMessage are display-only. imgCancel and tvOpenVip forward to dialog.onClick,
     * which dispatches on the view id.
     */
    public TipsExportDialog_ViewBinding(final TipsExportDialog dialog, View source) {
        View view;
        dialog.tvTitle = c_2.a(c_2.b(source, 2131231490, "field 'tvTitle'"), 2131231490, "field 'tvTitle'", TextView.class);
        // The `view` local is reassigned per clickable view. Each listener is attached before the
        // next lookup.
        view = c_2.b(source, 2131230967, "field 'imgCancel' and method 'onClick'");
        dialog.imgCancel = c_2.a(view, 2131230967, "field 'imgCancel'", ImageView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public final void a(View v) {
                dialog.onClick(v);
            }
        });
        dialog.tvMessage = c_2.a(c_2.b(source, 2131231423, "field 'tvMessage'"), 2131231423, "field 'tvMessage'", TextView.class);
        view = c_2.b(source, 2131231437, "field 'tvOpenVip' and method 'onClick'");
        dialog.tvOpenVip = c_2.a(view, 2131231437, "field 'tvOpenVip'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public final void a(View v) {
                dialog.onClick(v);
            }
        });
    }
}
