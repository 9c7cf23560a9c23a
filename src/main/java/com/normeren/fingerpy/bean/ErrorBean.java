package com.normeren.fingerpy.bean;

/** Error payload of the view models' error LiveData. */
public class ErrorBean {
    public int errorCode;
    public String errorMsg;

    public ErrorBean() {
    }

    public ErrorBean(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ErrorBean(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
