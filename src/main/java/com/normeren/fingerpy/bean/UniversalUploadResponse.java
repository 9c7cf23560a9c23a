package com.normeren.fingerpy.bean;

/** Upload result: bgmusicurl is the URL of the uploaded file (music or image). */
public class UniversalUploadResponse {
    public String bgmusicurl;

    public String getBgmusicurl() {
        return bgmusicurl;
    }

}
