package com.normeren.fingerpy.bean.v2model;

/** Order state: status "0" processing (unpaid), "1" paid. */
public class BaseQueryOrderResponse2 {
    public String status;

    public String getStatus() {
        return status;
    }
}
