/*
 * Holds the about screen so a common dialog callback can reach it; the class declares only this
 * field and the constructor.
 */
package app.callback;

import com.normeren.fingerpy.activity.AboutActivity;
import com.normeren.fingerpy.dialog.CommonDialog;

public final class AboutCommonDialogListener implements CommonDialog.CommonDialogCallback {
    public final AboutActivity activity;

    public AboutCommonDialogListener(AboutActivity activity) {
        this.activity = activity;
    }
}
