package com.normeren.fingerpy.bean;

/** One customer-service chat message: sendmsgtype "1" service / "2" user, msgtype "1" text / "2" image URL. */
public class ServiceMessageBean {
    public String sendmsgtype;
    public String msgtype;
    public String content;
    public String time;

    public String getSendmsgtype() {
        return sendmsgtype;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
