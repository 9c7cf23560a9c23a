package com.normeren.fingerpy.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.normeren.fingerpy.dialog.CustomProgressDialog;

import util.CommonUtils;

/** Base of the ButterKnife-era screens: a loading indicator with a text and the storage permission request. */
public abstract class BaseActivity extends AppCompatActivity {

    /** Request code of the storage permission request made by getStoragePermissions. */
    public static final int STORAGE_PERMISSION_CODE = 1001;

    public CustomProgressDialog progressDialog;
    public PermissionCallback permissionCallback;

    /** Shows a modal loading indicator with the given text; a second call only changes the text. */
    public void showLoading(String text) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this, text);
        } else {
            progressDialog.setMessage(text);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    /** Asks for storage permission (images on Android 13 and later); the callback runs at once when it is already granted. */
    public void getStoragePermissions(PermissionCallback callback) {
        if (CommonUtils.hasStoragePermission(this)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        permissionCallback = callback;
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        ActivityCompat.requestPermissions(this, permissions, STORAGE_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != STORAGE_PERMISSION_CODE) {
            return;
        }
        // The read permission decides: from Android 11 on the write permission is no longer
        // granted on its own.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        if (granted && callback != null) {
            callback.onGranted();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    public interface PermissionCallback {
        void onGranted();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
