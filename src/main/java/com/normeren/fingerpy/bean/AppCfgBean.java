package com.normeren.fingerpy.bean;

/** App configuration parsed from the appcfg text of the boot-up answer. */
public class AppCfgBean {
    public String qyid;
    public String kfurl;
    public String customerserviceconfig;
    public String customerserviceqrcode;
    public PayConfigBean payconfig;
    public String issensitivecheck;
    public SensitiveConfigBean sensitiveconfig;

    public String getQyid() {
        return qyid;
    }

    public String getKfurl() {
        return kfurl;
    }

    public String getCustomerserviceconfig() {
        return customerserviceconfig;
    }

    public String getCustomerserviceqrcode() {
        return customerserviceqrcode;
    }

    public PayConfigBean getPayconfig() {
        return payconfig;
    }

    public String getIssensitivecheck() {
        return issensitivecheck;
    }

    public SensitiveConfigBean getSensitiveconfig() {
        return sensitiveconfig;
    }

}
