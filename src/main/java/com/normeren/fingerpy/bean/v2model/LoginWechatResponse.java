/*
 * The answer model that ApiClient's getUserInfo, userLogin and loginWechat return inside ResultV2;
 * Gson fills its public fields by name, and the getters only return them.
 */
package com.normeren.fingerpy.bean.v2model;

/** Login / user answer: the user's info and VIP state. */
public class LoginWechatResponse {
    /**
     * Gson leaves a field null when the answer lacks its key, so callers must check userinfo and
     * userrich before reading them.
     */
    public UserinfoBean userinfo;
    public UserrichBean userrich;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public UserrichBean getUserrich() {
        return userrich;
    }
    public static class UserinfoBean {
        public String uid;
        public String did;
        public String phone;
        public String ctime;

        public String getUid() {
            return uid;
        }

        public String getDid() {
            return did;
        }

        public String getPhone() {
            return phone;
        }

        public String getCtime() {
            return ctime;
        }
    }

    /** VIP state: viptype "0" none, "1".."3" timed tiers, "4" lifetime; viptime is the expiry. */
    public static class UserrichBean {
        /**
         * Kept as text, so tiers compare as strings such as "4", not as numbers.
         */
        public String viptype;
        public String viptime;
        public String exportpackage;
        public String exportright;

        public String getViptype() {
            return viptype;
        }

        public String getViptime() {
            return viptime;
        }

        public String getExportpackage() {
            return exportpackage;
        }

        public String getExportright() {
            return exportright;
        }
    }
}
