package com.normeren.fingerpy.bean;

import java.util.List;

/** Text check result: suggestion "pass" means the text may be used; keywordlist holds the words that were found. */
public class TextExamineResponse {
    public String suggestion;
    public List<String> keywordlist;

    public String getSuggestion() {
        return suggestion;
    }

    public List<String> getKeywordlist() {
        return keywordlist;
    }

}
