package com.normeren.fingerpy.bean.v2model;

/** Model of the boot-up answer; the whole object is stored as JSON under SP "appconfig". */
public class AppBootupResponse2 {
    public String wxappid;
    public String alyloginsec;
    public String ossbucket;
    public String ossendpoint;
    public String osshttpurl;
    public String ossupdir;
    public String isatwill;
    public String appcfg;
    public String jbviplist;

    public String getWxappid() {
        return wxappid;
    }

    public String getAlyloginsec() {
        return alyloginsec;
    }

    public String getOssbucket() {
        return ossbucket;
    }

    public String getOssendpoint() {
        return ossendpoint;
    }

    public String getOsshttpurl() {
        return osshttpurl;
    }

    public String getOssupdir() {
        return ossupdir;
    }

    public String getIsatwill() {
        return isatwill;
    }

    public String getAppcfg() {
        return appcfg;
    }

    public String getJbviplist() {
        return jbviplist;
    }

}
