package com.normeren.fingerpy.bean;

import java.util.List;

/** One page of the user's orders. */
public class BillCashResponse {
    @com.google.gson.annotations.SerializedName(value = "lastPage", alternate = {"isLastPage"})
    public boolean lastPage;
    public List<BillCashBean> list;

    public boolean isLastPage() {
        return lastPage;
    }

    public List<BillCashBean> getList() {
        return list;
    }

    /** One order: shop icon and name, amount, refunded amount and status. */
    public static class BillCashBean {
        public String crgid;
        public String shicon;
        public String shname;
        public String rmb;
        public String refundje;
        public String status;

        public String getCrgid() {
            return crgid;
        }

        public String getShicon() {
            return shicon;
        }

        public String getShname() {
            return shname;
        }

        public String getRmb() {
            return rmb;
        }

        public String getRefundje() {
            return refundje;
        }

        public String getStatus() {
            return status;
        }

    }
}
