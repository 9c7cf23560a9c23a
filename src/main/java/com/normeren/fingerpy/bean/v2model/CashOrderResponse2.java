package com.normeren.fingerpy.bean.v2model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/** Created order: crgid identifies it; orderstr4alipay is the Alipay order string and orderparams4webchat the WeChat Pay parameters. */
public class CashOrderResponse2 {
    public String crgid;
    public String orderstr4alipay;
    public Orderparams4webchatBean orderparams4webchat;

    public String getCrgid() {
        return crgid;
    }

    public String getOrderstr4alipay() {
        return orderstr4alipay;
    }

    public Orderparams4webchatBean getOrderparams4webchat() {
        return orderparams4webchat;
    }
    /** WeChat Pay request parameters; toString gives them as JSON text (what PayHelper parses). */
    public static class Orderparams4webchatBean {
        public String appid;
        public String partnerid;
        public String prepayid;
        @SerializedName("package")
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
