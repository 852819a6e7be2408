/*
 * Holds the server's answer for one coupon: the BaseBean envelope plus a Data object with the
 * coupon's title, subtitle, restriction texts, jump url, validity start and end, status and
 * appoint-product flag. All of it is read-only through getters.
 */
package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.bean.BaseBean;

/**
 * 优惠券详情: one of the user's coupons, with its value, its terms and where it can be used.
 */
public class CouponDetailBean extends BaseBean {
    /**
     * Stays null when the answer has no data object, so callers must check it before reading.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Static, so a Data instance needs no enclosing CouponDetailBean.
     */
    public static class Data {
        private String ticket_relation_id;
        /**
         * None of these fields has a setter, so only reflection, as a JSON deserialiser uses,
         * fills them.
         */
        private String ticket_title;
        private String ticket_subtitle;
        private String ticket_userestrictinfo;
        private String ticket_use_restrict_range;
        private String ticket_use_price_restrict;
        private String ticket_jumpurl;
        /**
         * The validity bounds are kept as the server's strings; no parsing or time zone is applied
         * here.
         */
        private String time_start;
        private String time_end;
        private int ticket_status;
        /** Whether the coupon lists the products it can be used for. */
        private int is_appoint_product;

        public String getTicket_relation_id() {
            return ticket_relation_id;
        }

        public String getTicket_title() {
            return ticket_title;
        }

        public String getTicket_subtitle() {
            return ticket_subtitle;
        }

        public String getTicket_userestrictinfo() {
            return ticket_userestrictinfo;
        }

        public String getTicket_use_restrict_range() {
            return ticket_use_restrict_range;
        }

        public String getTicket_use_price_restrict() {
            return ticket_use_price_restrict;
        }

        public String getTicket_jumpurl() {
            return ticket_jumpurl;
        }

        public String getTime_start() {
            return time_start;
        }

        public String getTime_end() {
            return time_end;
        }

        public int getTicket_status() {
            return ticket_status;
        }

        public int getIs_appoint_product() {
            return is_appoint_product;
        }
    }
}
