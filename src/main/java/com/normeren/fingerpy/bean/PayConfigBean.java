package com.normeren.fingerpy.bean;

/** Payment configuration: paytype "1" Alipay / "2" WeChat is the preselected method. */
public class PayConfigBean {
    public String paytype;
    public String wxpayshowstatus;
    public String alipayshowstatus;

    public PayConfigBean() {
    }

    public PayConfigBean(String paytype, String wxpayshowstatus, String alipayshowstatus) {
        this.paytype = paytype;
        this.wxpayshowstatus = wxpayshowstatus;
        this.alipayshowstatus = alipayshowstatus;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getWxpayshowstatus() {
        return wxpayshowstatus;
    }

    public String getAlipayshowstatus() {
        return alipayshowstatus;
    }
}
