package com.normeren.fingerpy.bean.v2model;

/** Text-to-speech answer: voiceurl is the URL of the synthesized audio. */
public class SyncTtsResponse {
    public String voiceurl;

    public String getVoiceurl() {
        return voiceurl;
    }
}
