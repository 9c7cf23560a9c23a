package com.normeren.fingerpy.bean;

/** Sensitive-content check settings (stored as JSON under SP "sensitive_config"). */
public class SensitiveConfigBean {
    public SensitiveCheckBean textsensitivecheck;
    public SensitiveCheckBean examinesensitivecheck;

    public SensitiveCheckBean getTextsensitivecheck() {
        return textsensitivecheck;
    }

    public SensitiveCheckBean getExaminesensitivecheck() {
        return examinesensitivecheck;
    }

    public static class SensitiveCheckBean {
        public String isopenthirdcheck;
        public int thirdcheckcount;
        public String isexaminestatus;
        public String isnoexaminestatus;

        public String getIsopenthirdcheck() {
            return isopenthirdcheck;
        }

        public int getThirdcheckcount() {
            return thirdcheckcount;
        }

        public String getIsexaminestatus() {
            return isexaminestatus;
        }

        public String getIsnoexaminestatus() {
            return isnoexaminestatus;
        }

    }
}
