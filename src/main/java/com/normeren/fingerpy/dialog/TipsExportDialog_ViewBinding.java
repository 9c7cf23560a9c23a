/*
 * Looks up the four views of a TipsExportDialog by id in source and stores them on the dialog.
 * tvTitle and tvMessage are display-only, while imgCancel and tvOpenVip forward debounced clicks
 * to dialog.onClick.
 */
package com.normeren.fingerpy.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TipsExportDialog_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public TipsExportDialog_ViewBinding(final TipsExportDialog dialog, View source) {
        View view;
        dialog.tvTitle = Utils.castView(Utils.findRequiredView(source, 2131231490, "field 'tvTitle'"), 2131231490, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, 2131230967, "field 'imgCancel' and method 'onClick'");
        // imgCancel is cast to ImageView, unlike the other fields, so the view with this id in the
        // layout must be an ImageView or castView fails.
        dialog.imgCancel = Utils.castView(view, 2131230967, "field 'imgCancel'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                dialog.onClick(v);
            }
        });
        // Each field is found on its own, so order does not matter, but every id must exist before
        // the constructor returns.
        dialog.tvMessage = Utils.castView(Utils.findRequiredView(source, 2131231423, "field 'tvMessage'"), 2131231423, "field 'tvMessage'", TextView.class);
        view = Utils.findRequiredView(source, 2131231437, "field 'tvOpenVip' and method 'onClick'");
        dialog.tvOpenVip = Utils.castView(view, 2131231437, "field 'tvOpenVip'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                dialog.onClick(v);
            }
        });
    }
}
