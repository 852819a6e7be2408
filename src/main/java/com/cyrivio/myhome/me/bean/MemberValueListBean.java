/*
 * Gson model of one paged answer, with the same shape as the coin list: paging counts plus a
 * record list. Item fields map by name, except quariza_value, which is renamed through
 * @SerializedName. There are only getters, and absent fields stay null or 0.
 */
package com.cyrivio.myhome.me.bean;

import com.google.gson.annotations.SerializedName;
import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

/**
 * A page of the user's member value (会员值) records (lhubvalue_records): each record's reason,
 * time, note and value.
 */
public class MemberValueListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int total;
        private int per_page;
        private int current_page;
        private int last_page;
        private List<MemberValueItem> data;

        public int getTotal() {
            return total;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public List<MemberValueItem> getData() {
            return data;
        }
    }

    public static class MemberValueItem {
        private String used_reason;
        private String created_at;
        private String contents;
        /**
         * Kept as the received String, not a number, and null when the JSON leaves it out; callers
         * must parse it before comparing or adding.
         */
        @SerializedName("quariza_value")
        private String quarizaValue;

        public String getUsed_reason() {
            return used_reason;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContents() {
            return contents;
        }

        public String getQuarizaValue() {
            return quarizaValue;
        }
    }
}
