/*
 * Central place for short toasts, the generic server-error toast, clearing the stored login keys
 * and reading the user's rights. Each rights check decodes the "userrich" JSON stored through
 * SpHelper on every call, so it reflects whatever was last saved there.
 */
package util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.normeren.fingerpy.base.BaseApplication;
import com.normeren.fingerpy.bean.v2model.LoginWechatResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Toasts, the server error-code message, the stored user's rights (VIP, export) and clearing the stored user. */
public class ToastHelper {

    public static void showToast(String msg) {
        // Does nothing before the application context exists or when the text is empty.
        if (BaseApplication.appContext == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(BaseApplication.appContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        showToast(msg);
    }

    /** Message for a non-zero result code of the server. */
    public static void handleErrorCode(Context context, int rc) {
        Context ctx = context != null ? context : BaseApplication.appContext;
        if (ctx == null) {
            return;
        }
        // Every code gets one fixed message, with the code appended in parentheses.
        Toast.makeText(ctx, "服务器开小差了(" + rc + ")", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as handleErrorCode; the next two methods are plain aliases of it as well.
     */
    public static void showErrorCode(Context context, int rc) {
        handleErrorCode(context, rc);
    }

    public static void showCodeError(Context context, int rc) {
        handleErrorCode(context, rc);
    }

    public static void showRcError(Context context, int rc) {
        handleErrorCode(context, rc);
    }

    /** Forgets the logged-in user (after the account was deleted). */
    public static void clearUserInfo() {
        Context ctx = BaseApplication.appContext;
        // Removes the keys that the userId header and the rights checks read, so afterwards isVip
        // returns false and requests carry no userId header.
        SpHelper.remove(ctx, "userId");
        SpHelper.remove(ctx, "did");
        SpHelper.remove(ctx, "userPhone");
        SpHelper.remove(ctx, "userinfo");
        SpHelper.remove(ctx, "userrich");
    }

    public static boolean hasStoragePermission(Context context) {
        return CommonUtils.hasStoragePermission(context);
    }

    private static LoginWechatResponse.UserrichBean userRich() {
        String json = SpHelper.getString(BaseApplication.appContext, "userrich", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Unparseable JSON is treated like having no user, so every rights check returns
            // false.
            return new Gson().fromJson(json, LoginWechatResponse.UserrichBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** VIP now: a stored viptype other than "0", lifetime ("4") or with a viptime still ahead. */
    public static boolean isVip() {
        LoginWechatResponse.UserrichBean rich = userRich();
        if (rich == null) {
            return false;
        }
        String viptype = rich.getViptype();
        if (TextUtils.isEmpty(viptype) || "0".equals(viptype)) {
            return false;
        }
        // The lifetime type "4" skips the expiry check entirely.
        if ("4".equals(viptype)) {
            return true;
        }
        Date expiry = parseTime(rich.getViptime());
        // A missing or unparseable viptime means not VIP; a date-only viptime counts until the
        // last millisecond of that day.
        return expiry != null && expiry.getTime() > System.currentTimeMillis();
    }

    /** Lifetime VIP (viptype "4"). */
    public static boolean isSuperVip() {
        LoginWechatResponse.UserrichBean rich = userRich();
        return rich != null && "4".equals(rich.getViptype());
    }

    public static boolean isVipMember() {
        return isVip();
    }

    /** Exports bought one by one are left. */
    public static boolean hasExportPackage() {
        LoginWechatResponse.UserrichBean rich = userRich();
        if (rich == null || TextUtils.isEmpty(rich.getExportpackage())) {
            return false;
        }
        try {
            // Whitespace is trimmed: " 3 " gives true, while "0" or "abc" gives false.
            return Integer.parseInt(rich.getExportpackage().trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The user holds the export right. */
    public static boolean hasExportRight() {
        LoginWechatResponse.UserrichBean rich = userRich();
        // Only the exact string "1" grants the right.
        return rich != null && "1".equals(rich.getExportright());
    }

    private static Date parseTime(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Patterns are tried from most to least precise. With lenient parsing off, an impossible
        // day such as the 30th of February fails every pattern and gives null.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            // A new SimpleDateFormat is made for each pattern, so no mutable formatter is shared
            // between calls.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                Date date = format.parse(text.trim());
                if ("yyyy-MM-dd".equals(pattern)) {
                    // A plain date is valid through the end of that day.
                    date = new Date(date.getTime() + 24L * 60 * 60 * 1000 - 1);
                }
                return date;
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
