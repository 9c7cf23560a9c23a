/*
 * Holds the splash screen and the second agreement dialog for that dialog's callback; the class
 * declares only the two fields and the constructor.
 */
package app.callback;

import com.normeren.fingerpy.activity.SplashActivity;
import com.normeren.fingerpy.dialog.AgreementAgainDialog;

public final class SplashAgainDialogListener implements AgreementAgainDialog.AgreementAgainDialogCallback {
    public final SplashActivity activity;
    public final AgreementAgainDialog dialog;

    public SplashAgainDialogListener(SplashActivity activity, AgreementAgainDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
