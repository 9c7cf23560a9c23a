/*
 * Attaches a StorageDialogFragment's three views by id from source. tvContent is only stored,
 * while tvCancel and tvSure are stored and also forward debounced clicks to fragment.onClick,
 * which branches on the view id.
 */
package com.normeren.fingerpy.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StorageDialogFragment_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public StorageDialogFragment_ViewBinding(final StorageDialogFragment fragment, View source) {
        View view;
        // findRequiredView fails instead of returning null when an id is absent, and castView
        // fails if the view is not a TextView, so each field is non-null once the constructor
        // returns.
        fragment.tvContent = Utils.castView(Utils.findRequiredView(source, 2131231391, "field 'tvContent'"), 2131231391, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, 2131231381, "field 'tvCancel' and method 'onClick'");
        fragment.tvCancel = Utils.castView(view, 2131231381, "field 'tvCancel'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                fragment.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131231473, "field 'tvSure' and method 'onClick'");
        fragment.tvSure = Utils.castView(view, 2131231473, "field 'tvSure'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                fragment.onClick(v);
            }
        });
    }
}
