/*
 * Handles a tap on the agreement link inside an AgreementAgainDialog by opening WebviewActivity,
 * titled with R.string.agreement, from the activity held by the dialog's listener.
 */
package com.normeren.fingerpy.dialog;

import android.view.View;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.activity.WebviewActivity;

import utils.ClickListenerBase;

import app.callback.SplashAgainDialogListener;

public final class AgreementClickListener extends ClickListenerBase {
    /**
     * The listener is read from this dialog on every click, so a listener set after construction
     * still applies; while it is null the tap does nothing.
     */
    public final AgreementAgainDialog dialog;

    @Override
    public final void onClick(View widget) {
        AgreementAgainDialog.AgreementAgainDialogCallback listener = this.dialog.listener;
        if (listener != null) {
            // The cast requires the callback to be a SplashAgainDialogListener, since only that
            // type exposes the activity used here.
            SplashAgainDialogListener splashAgainDialogListener = (SplashAgainDialogListener) listener;

            String title = splashAgainDialogListener.activity.getResources().getString(R.string.agreement);
            WebviewActivity.start(splashAgainDialogListener.activity, title, "用户协议");
        }
    }

    public AgreementClickListener(AgreementAgainDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
