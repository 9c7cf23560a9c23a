/*
 * Deletes only the FileHelper cache path, and only when it exists and storage permission is
 * granted; the temp path is left untouched.
 */
package app.listeners;

import com.normeren.fingerpy.base.BaseApplication;

import java.io.File;

import util.FileHelper;
import util.ToastHelper;

public final class DeleteCacheDirTask implements Runnable {
    @Override
    public final void run() {
        boolean hasPermission = ToastHelper.hasStoragePermission(BaseApplication.appContext);
        String path = FileHelper.cachePath;
        if ((FileHelper.isFileExists(path)) && hasPermission) {
            FileHelper.deleteFile(new File(path));
        }
    }
}
