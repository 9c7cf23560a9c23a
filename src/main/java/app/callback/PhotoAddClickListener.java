/*
 * Grid click handler on the report page that treats the last child as the add-photo cell and
 * ignores it while exactly four image paths are held. It opens the album directly when storage
 * permission is held. Otherwise it requests the permission with a callback that opens the album
 * once access is granted.
 */
package app.callback;

import android.view.View;
import android.widget.AdapterView;

import com.normeren.fingerpy.activity.ReportActivity;

import java.util.Objects;

import util.ToastHelper;

/**
 * 图片添加按钮点击监听器
 * 点击最后一个添加图标时触发存储权限检查并打开相册
 */
public final class PhotoAddClickListener implements AdapterView.OnItemClickListener {

    public final ReportActivity activity;

    public PhotoAddClickListener(ReportActivity composerActivity) {
        this.activity = composerActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ReportActivity composerActivity = this.activity;
        Objects.requireNonNull(composerActivity);
        // Example: with 5 children only position 4 reacts, and clicks on positions 0 to 3 are
        // ignored here.
        if (position == parent.getChildCount() - 1 && composerActivity.imagePaths.size() != 4) {
            if (!ToastHelper.hasStoragePermission(composerActivity)) {
                composerActivity.getStoragePermissions(new StoragePermissionGranted(composerActivity));
            } else {
                composerActivity.openAlbum();
            }
        }
    }
}
