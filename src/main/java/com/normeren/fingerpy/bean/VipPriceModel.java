package com.normeren.fingerpy.bean;

/** One VIP price tier; rmb is a numeric string. */
public class VipPriceModel {
    public String viptype;
    public String rmb;

    public String getViptype() {
        return viptype;
    }

    public String getRmb() {
        return rmb;
    }

}
