/*
 * Opens the system screen where the user grants this app access to all files, pointing it at the
 * app's own package through a "package:" URI. The package name comes from the fragment's context,
 * and the fragment's startActivity launches the screen.
 */
package common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import dialogs.AuthorizationDialogFragment;
import dialogs.ComplaintDialogFragment;

/** "Agree" of the storage explanation on Android 11 to 12: opens the "all files access" setting of this app. */
public final class AllFilesAgreementListener implements AuthorizationDialogFragment.OnClickAgreementListener {
    public final ComplaintDialogFragment fragment;

    public AllFilesAgreementListener(ComplaintDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickAgreement() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + fragment.context.getPackageName()));
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no activity handles the per-app screen, the general all-files-access list opens
            // instead.
            fragment.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
        }
    }
}
