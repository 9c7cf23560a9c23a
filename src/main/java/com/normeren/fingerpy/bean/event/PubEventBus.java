package com.normeren.fingerpy.bean.event;

/** EventBus event: event names what happened (e.g. */
public class PubEventBus {
    public String event;
    public int code;
    public String data;

    public PubEventBus(String event, int code, String data) {
        this.event = event;
        this.code = code;
        this.data = data;
    }

    public String getEvent() {
        return event;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
