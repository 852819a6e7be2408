/*
 * Gson fills the nested Data from the reply's data object. Each getter returns its field as
 * parsed, so a field the reply lacks reads as null, or as 0 for the timestamp.
 */
package com.cyrivio.myhome.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a WeChat Pay prepay request: the parameters the WeChat app needs to pay the order.
 */
public class WXPayBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so Gson maps the JSON key of that name onto packageStr
         * through SerializedName.
         */
        @SerializedName("package")
        private String packageStr;
        private String noncestr;
        private long timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageStr() {
            return packageStr;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
