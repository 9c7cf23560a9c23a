package com.normeren.fingerpy.base;

import android.app.Application;
import android.content.Context;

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
    }
}
