/*
 * Typed read, write and remove wrappers over one private preferences file. Each falls back to the
 * application context when given null, and does nothing or returns the default when no context
 * exists. It also decodes the stored sensitive-content config from JSON.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.normeren.fingerpy.base.BaseApplication;
import com.normeren.fingerpy.bean.SensitiveConfigBean;

/** The app's SharedPreferences (one file for every key). */
public class SpHelper {
    public static final String SP_NAME = "fingerpy";

    /**
     * The passed context wins and the app-wide context is the fallback; a null result means
     * preferences are unavailable.
     */
    private static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : BaseApplication.appContext;
        return ctx == null ? null : ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? def : prefs.getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            // apply writes to disk asynchronously, but later reads see the new value in memory at
            // once.
            prefs.edit().putString(key, value).apply();
        }
    }

    public static int getInt(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        // A missing key and missing preferences both read as 0, so a stored 0 cannot be told apart
        // from an absent one.
        return prefs == null ? 0 : prefs.getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        // An absent key or missing preferences read as false.
        return prefs != null && prefs.getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public static void remove(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }

    /** The stored "is_sensitive_check" flag of the app config. */
    public static String getSensitiveType(Context context) {
        return getString(context, "is_sensitive_check", "");
    }

    /** Text-check settings from the stored "sensitive_config", or null. */
    public static SensitiveConfigBean.SensitiveCheckBean getTextSensitiveCheck(Context context) {
        // The stored JSON is parsed again on every call; no parsed copy is kept.
        SensitiveConfigBean config = getSensitiveConfig(context);
        return config == null ? null : config.getTextsensitivecheck();
    }

    /** Examine (image) check settings from the stored "sensitive_config", or null. */
    public static SensitiveConfigBean.SensitiveCheckBean getExamineSensitiveCheck(Context context) {
        SensitiveConfigBean config = getSensitiveConfig(context);
        return config == null ? null : config.getExaminesensitivecheck();
    }

    private static SensitiveConfigBean getSensitiveConfig(Context context) {
        String json = getString(context, "sensitive_config", "");
        // Empty or missing JSON means there is no config and returns null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON makes Gson throw a RuntimeException, which is logged and turned into
            // null, so callers need only a null check.
            return new Gson().fromJson(json, SensitiveConfigBean.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
