/*
 * Gson model of one paged answer: the outer data object holds the paging counts and the record
 * list. Each IntegralItem maps its snake_case fields by name, except frozen_desc, which is renamed
 * through @SerializedName. There are only getters, and any field missing from the JSON stays null
 * or 0.
 */
package com.cyrivio.myhome.me.bean;

import com.google.gson.annotations.SerializedName;
import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

/**
 * A page of the user's coin (果币) records (bonus_records): each record's reason, time, note and
 * amount in tenths; a frozen record (state 2) carries the reason it is frozen.
 */
public class IntegralListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int total;
        private int per_page;
        private int current_page;
        private int last_page;
        private List<IntegralItem> data;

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

        public List<IntegralItem> getData() {
            return data;
        }
    }

    public static class IntegralItem {
        private String used_reason;
        private String created_at;
        private String contents;
        /**
         * Kept as the received String, so it must be parsed before any arithmetic on the tenths.
         */
        private String bonus;
        /**
         * An int that is 0 when the JSON leaves it out, so a record counts as frozen only when the
         * field explicitly carries 2.
         */
        private int state;
        @SerializedName("frozen_desc")
        private String frozenDesc;

        public String getUsed_reason() {
            return used_reason;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContents() {
            return contents;
        }

        public String getBonus() {
            return bonus;
        }

        public int getState() {
            return state;
        }

        public String getFrozenDesc() {
            return frozenDesc;
        }
    }
}
