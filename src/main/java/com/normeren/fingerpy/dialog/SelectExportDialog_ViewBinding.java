/*
 * Wires a SelectExportDialog to its inflated layout. Each of three views is looked up by id in
 * source, cast to its field type and stored on the dialog. All three send clicks to the single
 * dialog.onClick, which tells them apart by view id. The constructor must run after the layout
 * exists, since findRequiredView fails when an id is missing.
 */
package com.normeren.fingerpy.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectExportDialog_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public SelectExportDialog_ViewBinding(final SelectExportDialog dialog, View source) {
        View view;
        view = Utils.findRequiredView(source, 2131231034, "field 'linearExportMp3' and method 'onClick'");
        dialog.linearExportMp3 = Utils.castView(view, 2131231034, "field 'linearExportMp3'", LinearLayout.class);
        // DebouncingOnClickListener ignores clicks that arrive in the same main-thread pass as one
        // it already passed on, so a fast double tap reaches dialog.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                dialog.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131231035, "field 'linearExportMp4' and method 'onClick'");
        dialog.linearExportMp4 = Utils.castView(view, 2131231035, "field 'linearExportMp4'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                dialog.onClick(v);
            }
        });
        // The cancel view shares the same handler, so the dialog's onClick must match its id for
        // cancel to have any effect.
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
