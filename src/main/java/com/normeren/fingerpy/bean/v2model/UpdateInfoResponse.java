package com.normeren.fingerpy.bean.v2model;

/** Upgrade information: type, APK URL and the URL of the picture describing the update. */
public class UpdateInfoResponse {
    public String uptype;
    public String apkurl;
    public String despimgurl;

    public String getUptype() {
        return uptype;
    }

    public String getApkurl() {
        return apkurl;
    }

    public String getDespimgurl() {
        return despimgurl;
    }
}
