package com.normeren.fingerpy.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A group of question tags of an order doubt; submited says whether it was already submitted. */
public class ReportResponse {
    public String btagid;
    public String btagname;
    @SerializedName(value = "submited", alternate = {"isSubmited"})
    public boolean submited;
    public List<ReportTagBean> list;

    public String getBtagid() {
        return btagid;
    }

    public String getBtagname() {
        return btagname;
    }

    public boolean isSubmited() {
        return submited;
    }

    public List<ReportTagBean> getList() {
        return list;
    }
}
