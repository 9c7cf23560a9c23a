/*
 * Holds the splash screen and the agreement dialog for that dialog's callback interface; the class
 * declares only the constructor and these two fields.
 */
package app.callback;

import com.normeren.fingerpy.activity.SplashActivity;
import com.normeren.fingerpy.dialog.AgreementDialog;

public final class SplashAgreementDialogListener implements AgreementDialog.AgreementDialogCallback {
    public final SplashActivity activity;
    public final AgreementDialog dialog;

    public SplashAgreementDialogListener(SplashActivity activity, AgreementDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
