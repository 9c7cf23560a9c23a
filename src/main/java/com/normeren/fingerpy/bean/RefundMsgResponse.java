package com.normeren.fingerpy.bean;

/** One chat message about an order: sendmsgtype "1" system / "2" user, msgtype "1" text / "2" image URL. */
public class RefundMsgResponse {
    public String sendmsgtype;
    public String msgtype;
    public String content;
    public String stagid;
    public String stagname;
    public String time;

    public RefundMsgResponse() {
    }

    public RefundMsgResponse(String sendmsgtype, String msgtype, String content, String stagid, String stagname, String time) {
        this.sendmsgtype = sendmsgtype;
        this.msgtype = msgtype;
        this.content = content;
        this.stagid = stagid;
        this.stagname = stagname;
        this.time = time;
    }

    public void setSendmsgtype(String sendmsgtype) {
        this.sendmsgtype = sendmsgtype;
    }

    public String getSendmsgtype() {
        return sendmsgtype;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public String getContent() {
        return content;
    }

    public String getStagid() {
        return stagid;
    }

    public String getStagname() {
        return stagname;
    }

    public String getTime() {
        return time;
    }
}
