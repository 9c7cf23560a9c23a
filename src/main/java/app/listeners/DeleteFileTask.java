/*
 * Deletes the single file at the given path when FileHelper reports that it exists and storage
 * permission is granted; the result of delete() is ignored.
 */
package app.listeners;

import com.normeren.fingerpy.base.BaseApplication;

import java.io.File;

import util.FileHelper;
import util.ToastHelper;

public final class DeleteFileTask implements Runnable {
    public final String path;

    public DeleteFileTask(String path) {
        this.path = path;
    }

    @Override
    public final void run() {
        boolean hasPermission = ToastHelper.hasStoragePermission(BaseApplication.appContext);
        if ((FileHelper.isFileExists(path)) && hasPermission) {
            File file = new File(path);
            // Existence is checked again on the File itself just before deleting.
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
