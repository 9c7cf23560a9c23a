package helper;

import android.content.Context;
import android.content.pm.PackageManager;

/** Facts about this app and other apps on the device. */
public class AppUtils {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /** Whether the WeChat app is installed. */
    public static boolean isWechatInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** This app's versionCode, 0 when it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
