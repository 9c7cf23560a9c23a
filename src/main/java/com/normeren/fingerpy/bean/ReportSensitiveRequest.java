package com.normeren.fingerpy.bean;

/** One flagged word sent to the sensitive-word report; flag is always "0" in the callers. */
public class ReportSensitiveRequest {
    public String word;
    public String flag;

    public ReportSensitiveRequest(String word, String flag) {
        this.word = word;
        this.flag = flag;
    }

    public String getWord() {
        return word;
    }

    public String getFlag() {
        return flag;
    }
}
