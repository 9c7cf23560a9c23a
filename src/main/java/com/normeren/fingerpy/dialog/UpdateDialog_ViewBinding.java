/*
 * Binds UpdateDialog's title and message views as plain fields, and its cancel and sure buttons as
 * fields whose debounced clicks go to dialog.onClick. The ids match those bound for tvTitle,
 * tvMessage, tvCancel and tvSure in the other dialogs' bindings; each dialog looks them up only in
 * its own source view.
 */
package com.normeren.fingerpy.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateDialog_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public UpdateDialog_ViewBinding(final UpdateDialog dialog, View source) {
        View view;
        // Display-only views get no listener; only tvCancel and tvSure react to taps.
        dialog.tvTitle = Utils.castView(Utils.findRequiredView(source, 2131231490, "field 'tvTitle'"), 2131231490, "field 'tvTitle'", TextView.class);
        dialog.tvMessage = Utils.castView(Utils.findRequiredView(source, 2131231423, "field 'tvMessage'"), 2131231423, "field 'tvMessage'", TextView.class);
        view = Utils.findRequiredView(source, 2131231381, "field 'tvCancel' and method 'onClick'");
        dialog.tvCancel = Utils.castView(view, 2131231381, "field 'tvCancel'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                dialog.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131231473, "field 'tvSure' and method 'onClick'");
        dialog.tvSure = Utils.castView(view, 2131231473, "field 'tvSure'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                dialog.onClick(v);
            }
        });
    }
}
