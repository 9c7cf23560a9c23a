package com.normeren.fingerpy.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import util.SpHelper;

/** The application. */
public class BaseApplication extends Application {
    public static Context appContext;
    public static Context context;
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        context = appContext;
        // The channel the app was built for (manifest meta-data CHANNEL), shown by AboutChannelLongClick.
        try {
            SpHelper.putString(this, "qd", getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
