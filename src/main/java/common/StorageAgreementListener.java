package common;

import dialogs.AuthorizationDialogFragment;
import dialogs.ComplaintDialogFragment;

/** "Agree" of the storage explanation shown after an earlier refusal (below Android 11 and from Android 13 on). */
public final class StorageAgreementListener implements AuthorizationDialogFragment.OnClickAgreementListener {
    public final ComplaintDialogFragment fragment;

    public StorageAgreementListener(ComplaintDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickAgreement() {
        fragment.requestPermissions(ComplaintDialogFragment.storagePermissions(),
                ComplaintDialogFragment.REQUEST_STORAGE_AGAIN);
    }
}
