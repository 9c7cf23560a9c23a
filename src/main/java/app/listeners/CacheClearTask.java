/*
 * Deletes the FileHelper cache path and then its temp path, each only when that path exists and
 * the app holds storage permission.
 */
package app.listeners;

import com.normeren.fingerpy.base.BaseApplication;

import java.io.File;

import util.FileHelper;
import util.ToastHelper;

public final class CacheClearTask implements Runnable {
    @Override
    public final void run() {
        // Permission is read once and reused for both deletions.
        boolean hasPermission = ToastHelper.hasStoragePermission(BaseApplication.appContext);
        String path = FileHelper.cachePath;
        if ((FileHelper.isFileExists(path)) && hasPermission) {
            FileHelper.deleteFile(new File(path));
        }
        path = FileHelper.tempPath;
        if ((FileHelper.isFileExists(path)) && hasPermission) {
            FileHelper.deleteFile(new File(path));
        }
    }
}
