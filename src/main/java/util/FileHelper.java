package util;

import android.content.Context;

import com.normeren.fingerpy.base.BaseApplication;

import java.io.File;

/** The app's working folders (under its files dir) and file helpers. */
public class FileHelper {
    public static String cachePath = path("cache");
    public static String tempPath = path("temp");

    private static String path(String name) {
        Context context = BaseApplication.appContext;
        if (context == null) {
            return "";
        }
        return new File(context.getFilesDir(), name).getAbsolutePath();
    }

    public static boolean isFileExists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
