/*
 * Null-tolerant helpers for comma-joining a string list and for deciding, by Android version,
 * whether the permissions for reading pictures are granted. Every permission lookup goes through
 * granted.
 */
package util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.List;

/** Small shared helpers. */
public class CommonUtils {

    /** Joins the items with commas; null gives "". */
    public static String listToString(List<String> list) {
        // Null and empty lists both give ""; for example ["a","b","c"] gives "a,b,c" with no
        // trailing comma, and a null item is written as "null".
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /** Whether the app may read the user's pictures: READ_MEDIA_IMAGES on Android 13 and later. */
    public static boolean hasStoragePermission(Context context) {
        if (context == null) {
            return false;
        }
        // On API 33 and later only the image permission counts. Below that READ_EXTERNAL_STORAGE
        // is required, and before API 29 (Q) WRITE_EXTERNAL_STORAGE is required as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return granted(context, Manifest.permission.READ_MEDIA_IMAGES);
        }
        if (!granted(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return false;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
