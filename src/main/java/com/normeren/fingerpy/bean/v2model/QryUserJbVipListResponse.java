package com.normeren.fingerpy.bean.v2model;

/** VIP tier list answer (a whole response: rc is a string); model.jbviplist is JSON-array text of VipPriceModel. */
public class QryUserJbVipListResponse {
    public String rc;
    public String rd;
    public ModelBean model;

    public QryUserJbVipListResponse() {
    }

    public String getRc() {
        return rc;
    }

    public String getRd() {
        return rd;
    }

    public ModelBean getModel() {
        return model;
    }
    public static class ModelBean {
        public String jbviplist;

        public String getJbviplist() {
            return jbviplist;
        }
    }
}
