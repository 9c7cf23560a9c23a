package com.normeren.fingerpy.bean;

/** One question tag of a report group; phonenum is the service number shown for it. */
public class ReportTagBean {
    public String stagid;
    public String stagname;
    public String phonenum;

    public String getStagid() {
        return stagid;
    }

    public String getStagname() {
        return stagname;
    }

    public String getPhonenum() {
        return phonenum;
    }
}
