/*
 * Resolves the compressed-picture folder once, when the class loads, and offers null-safe checks
 * for existence and folder creation.
 */
package util;

import android.content.Context;

import com.normeren.fingerpy.base.BaseApplication;

import java.io.File;

/** Folder helpers; DEFAULT_DIR is where compressed pictures are written. */
public class FileUtils {
    /**
     * Computed on first class load; if the app context is not set yet, it holds "" unless
     * reassigned.
     */
    public static String DEFAULT_DIR = defaultDir();

    private static String defaultDir() {
        Context context = BaseApplication.appContext;
        if (context == null) {
            return "";
        }
        return new File(context.getFilesDir(), "compress").getAbsolutePath();
    }

    public static boolean exists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean createDir(String path) {
        // mkdirs returns false when the folder already exists, so false alone does not mean
        // failure.
        return path != null && path.length() > 0 && new File(path).mkdirs();
    }
}
