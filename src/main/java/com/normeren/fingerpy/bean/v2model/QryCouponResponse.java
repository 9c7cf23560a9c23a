package com.normeren.fingerpy.bean.v2model;

import java.util.List;

/** Coupon list answer (a whole response: rc is a string, "0" is success; model is an array). */
public class QryCouponResponse {
    public String rc;
    public String rd;
    public List<ModelBean> model;

    public String getRc() {
        return rc;
    }

    public String getRd() {
        return rd;
    }

    public List<ModelBean> getModel() {
        return model;
    }
    /** One coupon: yhqdesp "1" cash / "2" discount / "3" deduction, rmb its value, rmbtj the minimum price. */
    public static class ModelBean {
        public String yhqid;
        public String cjsubtype;
        public String desp;
        public String yhqdesp;
        public String usedesp;
        public String rmb;
        public String rmbtj;
        public String mint;
        public String status;

        public String getYhqid() {
            return yhqid;
        }

        public String getCjsubtype() {
            return cjsubtype;
        }

        public String getDesp() {
            return desp;
        }

        public String getYhqdesp() {
            return yhqdesp;
        }

        public String getUsedesp() {
            return usedesp;
        }

        public String getRmb() {
            return rmb;
        }

        public String getRmbtj() {
            return rmbtj;
        }

        public String getMint() {
            return mint;
        }

        public String getStatus() {
            return status;
        }
    }
}
