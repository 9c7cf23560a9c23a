package common;

import com.normeren.fingerpy.dialog.StorageDialogFragment;

import dialogs.ComplaintDialogFragment;
import util.SpHelper;

/** Buttons of the first storage explanation: "sure" asks for the permission, "cancel" records the refusal. */
public final class StorageBottomListener implements StorageDialogFragment.Listener {
    public final ComplaintDialogFragment fragment;

    public StorageBottomListener(ComplaintDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSure() {
        fragment.requestPermissions(ComplaintDialogFragment.storagePermissions(),
                ComplaintDialogFragment.REQUEST_STORAGE);
    }

    @Override
    public void onCancel() {
        SpHelper.putBoolean(fragment.context, "refuse_Storage", true);
    }
}
