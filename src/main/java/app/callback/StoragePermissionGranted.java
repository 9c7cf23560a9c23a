/*
 * Permission callback passed to the report activity's storage permission request; it opens the
 * photo album once access is granted. PhotoAddClickListener creates it only when permission is not
 * yet held.
 */
package app.callback;

import com.normeren.fingerpy.activity.ReportActivity;
import com.normeren.fingerpy.base.BaseActivity;

/**
 * 存储权限授予后回调
 * 权限申请成功后打开相册
 */
public final class StoragePermissionGranted implements BaseActivity.PermissionCallback {

    public final ReportActivity activity;

    public StoragePermissionGranted(ReportActivity composerActivity) {
        this.activity = composerActivity;
    }

    @Override
    public final void onGranted() {
        ReportActivity composerActivity = this.activity;
        composerActivity.openAlbum();
    }
}
