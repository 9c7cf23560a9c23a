package com.normeren.fingerpy.bean.v2model;

/** The V2 answer envelope: rc 0 is success, rd the message, model the payload. */
public class ResultV2<T> {
    public int rc;
    public String rd;
    public T model;

    public ResultV2() {
    }

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public String getRd() {
        return rd;
    }

    public void setRd(String rd) {
        this.rd = rd;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
