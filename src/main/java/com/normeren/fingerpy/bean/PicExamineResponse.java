package com.normeren.fingerpy.bean;

/** Image check result: suggestion "pass" means the image may be used. */
public class PicExamineResponse {
    public String suggestion;

    public String getSuggestion() {
        return suggestion;
    }

}
