/*
 * Binds the three action views of a WorksMoreDialog by id from source and gives each a debounced
 * listener that forwards to dialog.onClick, where the id picks remark, delete or cancel.
 * findRequiredView and castView fail at once if the layout lacks an id or holds the wrong view
 * type.
 */
package com.normeren.fingerpy.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WorksMoreDialog_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public WorksMoreDialog_ViewBinding(final WorksMoreDialog dialog, View source) {
        View view;
        view = Utils.findRequiredView(source, 2131231461, "field 'tvRemark' and method 'onClick'");
        dialog.tvRemark = Utils.castView(view, 2131231461, "field 'tvRemark'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                dialog.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131231398, "field 'tvDelete' and method 'onClick'");
        dialog.tvDelete = Utils.castView(view, 2131231398, "field 'tvDelete'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                dialog.onClick(v);
            }
        });
        // This id is the same one bound for tvCancel in the other dialogs' bindings; the switch in
        // dialog.onClick must keep matching R.id.tvCancel for this view to close the sheet.
        view = Utils.findRequiredView(source, 2131231381, "field 'tvCancel' and method 'onClick'");
        dialog.tvCancel = Utils.castView(view, 2131231381, "field 'tvCancel'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                dialog.onClick(v);
            }
        });
    }
}
