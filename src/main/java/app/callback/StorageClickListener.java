/*
 * Handles clicks for several screens and dialogs through one listener, with type choosing both the
 * branch and the class that target is cast to. Types 0 to 4 open the order-doubt screen, show a
 * phone dialog, go back, or close a tip dialog. Every other type lets a complaint dialog pick an
 * image, and it first asks for storage access when that access is missing.
 */
package app.callback;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.activity.OrderDetailsActivity;
import com.normeren.fingerpy.activity.OrderDoubtActivity;
import com.normeren.fingerpy.activity.ReportListActivity;
import com.normeren.fingerpy.basenew.BaseActivity;
import com.normeren.fingerpy.dialog.StorageDialogFragment;
import com.google.gson.Gson;

import common.AllFilesAgreementListener;
import common.StorageAgreementListener;
import common.StorageBottomListener;
import dialogs.AuthorizationDialogFragment;
import dialogs.ComplaintDialogFragment;
import dialogs.TipDialogFragment;
import util.CommonUtils;
import util.SpHelper;

public final class StorageClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public StorageClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Type 3 accepts any BaseActivity, while type 2 needs a ReportListActivity specifically.
        switch (this.type) {
            case 0:
                OrderDetailsActivity orderDetailsActivity = (OrderDetailsActivity) this.target;
                Bundle bundle = new Bundle();
                // The bill is serialized with Gson and passed under "billCashStr", so
                // OrderDoubtActivity receives a JSON string rather than the object.
                bundle.putString("billCashStr", new Gson().toJson(orderDetailsActivity.billCash));
                orderDetailsActivity.openActivity(OrderDoubtActivity.class, bundle);
                return;
            case 1:
                OrderDoubtActivity orderDoubtActivity = (OrderDoubtActivity) this.target;
                orderDoubtActivity.showPhoneDialog();
                return;
            case 2:
                ReportListActivity reportListActivity = (ReportListActivity) this.target;
                reportListActivity.goBack();
                return;
            case 3:
                BaseActivity baseActivity = (BaseActivity) this.target;
                baseActivity.goBack();
                return;
            case 4:
                TipDialogFragment tipDialog = (TipDialogFragment) this.target;
                tipDialog.dismiss();
                return;
            default:
                ComplaintDialogFragment complaintDialog = (ComplaintDialogFragment) this.target;
                // Without storage permission, a saved "refuse_Storage" flag leads to an
                // authorization dialog; without that flag, the StorageDialogFragment is shown
                // instead.
                if (!CommonUtils.hasStoragePermission(complaintDialog.context)) {
                    if (SpHelper.getBoolean(complaintDialog.context, "refuse_Storage")) {
                        String storageBody = complaintDialog.getResources().getString(R.string.com_storage_body);
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Below Android 11, or from Android 13 on, the storage agreement listener
                        // is used; on API 30 to 32 the all-files listener is used, so API 31 gets
                        // the second dialog and API 33 gets the first.
                        if (sdkInt < Build.VERSION_CODES.R || sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                            AuthorizationDialogFragment storageDialog = AuthorizationDialogFragment.newInstance(storageBody);
                            storageDialog.setOnClickAgreementListener(new StorageAgreementListener(complaintDialog));
                            // Both authorization dialogs use the complaint dialog's child fragment
                            // manager and the same tag.
                            storageDialog.show(complaintDialog.getChildFragmentManager(), "AuthorizationDialogFragment");
                            return;
                        }
                        AuthorizationDialogFragment allFilesDialog = AuthorizationDialogFragment.newInstance(storageBody);
                        allFilesDialog.setOnClickAgreementListener(new AllFilesAgreementListener(complaintDialog));
                        allFilesDialog.show(complaintDialog.getChildFragmentManager(), "AuthorizationDialogFragment");
                        return;
                    }
                    StorageDialogFragment storageDialogFragment = new StorageDialogFragment(complaintDialog.getContext());
                    storageDialogFragment.setOnClickBottomListener(new StorageBottomListener(complaintDialog));
                    storageDialogFragment.show();
                    return;
                }
                // With permission granted, Android 13 and later use the PICK_IMAGES photo-picker
                // action, and older versions use ACTION_PICK on external images.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Intent intent = new Intent("android.provider.action.PICK_IMAGES");
                    intent.setType("image/*");
                    // Both pickers use request code 902, so the complaint dialog's result handling
                    // receives the same code on every Android version.
                    complaintDialog.startActivityForResult(intent, 902);
                    return;
                }
                Intent pickIntent = new Intent("android.intent.action.PICK");
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                complaintDialog.startActivityForResult(pickIntent, 902);
                return;
        }
    }
}
