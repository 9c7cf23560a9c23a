package com.normeren.fingerpy.bean.v2model;

import java.util.List;

/** Speaker (主播) lists: the default speakers and all speakers by category. */
public class QryTtsZhuboResponse {
    public List<DefaultTtszhuboListBean> defaultTtszhuboList;
    public List<TtsZhuboAllListBean> ttsZhuboAllList;

    public List<DefaultTtszhuboListBean> getDefaultTtszhuboList() {
        return defaultTtszhuboList;
    }

    public List<TtsZhuboAllListBean> getTtsZhuboAllList() {
        return ttsZhuboAllList;
    }
    /** One default speaker; demourl is the sample audio played as a preview. */
    public static class DefaultTtszhuboListBean {
        public String zbid;
        public String speakercode;
        public String speakername;
        public String zbcover;
        public String demourl;
        public int playStatus;

        public String getZbid() {
            return zbid;
        }

        public String getSpeakercode() {
            return speakercode;
        }

        public String getSpeakername() {
            return speakername;
        }

        public String getZbcover() {
            return zbcover;
        }

        public String getDemourl() {
            return demourl;
        }

        public int getPlayStatus() {
            return playStatus;
        }

        public void setPlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }
    }

    /** One category of speakers. */
    public static class TtsZhuboAllListBean {
        public String catname;
        public List<ZhuboListBean> zhuboList;

        public String getCatname() {
            return catname;
        }

        public List<ZhuboListBean> getZhuboList() {
            return zhuboList;
        }
        /** One speaker of a category, with the same fields as a default speaker. */
        public static class ZhuboListBean extends DefaultTtszhuboListBean {
        }
    }
}
