/*
 * Holds a paged list of coupon tickets: Data carries the page number, page size, total count, a
 * page status and a list of Ticket_list entries. Each Ticket_list combines the ticket's own text,
 * status and AProps with mutable selection state (isCanUse, singeSelect, num, deduct) that has
 * setters and defaults. A RelationProps object on each entry leads on to a Discount.
 * Unusable_ticket and Unused_ticket describe tickets with a start/end time and a String status
 * detail. Every nested class is an inner, non-static class, so creating one directly needs an
 * enclosing CouponListBean instance, e.g. outer.new Data().
 */
package com.cyrivio.myhome.mall.bean;

import android.text.TextUtils;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

/**
 * Adds one data payload to BaseBean; getData returns null until setData assigns a Data instance.
 */
public class CouponListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * There is only a getter here, so nothing in this file assigns discount; a chain like
     * getRelation_props().getDiscount() can return null at either step.
     */
    public class RelationProps {

        private Discount discount;


        public Discount getDiscount() {
            return discount;
        }


    }

    /**
     * The discount is kept as a String, so any numeric use has to parse it and handle null or
     * non-numeric text.
     */
    public class Discount {

        private String fTicketDiscount;

        public String getfTicketDiscount() {
            return fTicketDiscount;
        }

    }


    /**
     * The int paging fields default to 0 until set, while ticket_list stays null until assigned,
     * so check it before iterating.
     */
    public class Data {

        private int page;
        private int pagesize;
        private int count;
        /**
         * setTicket_list stores the caller's list reference and getTicket_list returns that same
         * reference, so changes made through either are seen in both places.
         */
        private List<Ticket_list> ticket_list;
        /**
         * Kept as a raw int; no method in this file interprets its values.
         */
        private int page_status;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<Ticket_list> getTicket_list() {
            return ticket_list;
        }

        public void setTicket_list(List<Ticket_list> ticket_list) {
            this.ticket_list = ticket_list;
        }

        public int getPage_status() {
            return page_status;
        }

        public void setPage_status(int page_status) {
            this.page_status = page_status;
        }
    }

    /**
     * Each entry holds the ticket's own fields alongside selection state; the state fields start
     * as false or 0 and change only through their setters.
     */
    public class Ticket_list {

        private int each_person;
        private int ticket_relation_id;
        private int ticket_id;
        private String ticket_title;
        private String ticket_subtitle;
        private String ticket_jumpurl;
        private int ticket_status;
        private String ticket_userestrictinfo;
        private String source;
        /**
         * The same AProps type is used by all three ticket classes here, with type, values and
         * product_price_egt held as Strings.
         */
        private AProps aProps;
        /**
         * Only a getter exists, so within this file the value is read but never assigned and stays
         * 0.0f unless set from outside these methods.
         */
        private float aProps_product_values;
        /**
         * An int here, but a String in Unusable_ticket and Unused_ticket, so copying this value
         * between those classes needs a conversion.
         */
        private int ticket_status_detail;
        /**
         * Defaults to false; the accessors are named isCanUse and setCanUse, not isIsCanUse.
         */
        private boolean isCanUse = false;
        private boolean singeSelect = false;//单选
        /**
         * Starts at 0 and changes only through setNum; nothing here checks for negative values.
         */
        private int num = 0;
        /**
         * deduct has no default set here, so it is 0 until setDeduct is called.
         */
        private int deduct;
        private String relation_title;
        /**
         * getRelation_props returns this reference as stored and may be null.
         */
        private RelationProps relation_props;
        private String ticket_use_restrict_range;
        private String ticket_use_price_restrict;
        private String unlisted_time_desc;

        public void setNum(int num) {
            this.num = num;
        }

        public float getaProps_product_values() {
            return aProps_product_values;
        }

        public int getEach_person() {
            return each_person;
        }

        public int getNum() {
            return num;
        }

        public RelationProps getRelation_props() {
            return relation_props;
        }

        public int getDeduct() {
            return deduct;
        }

        public void setDeduct(int deduct) {
            this.deduct = deduct;
        }

        public String getRelation_title() {
            return relation_title;
        }

        public void setRelation_title(String relation_title) {
            this.relation_title = relation_title;
        }

        public boolean isCanUse() {
            return isCanUse;
        }

        public void setCanUse(boolean canUse) {
            isCanUse = canUse;
        }


        public boolean isSingeSelect() {
            return singeSelect;
        }

        public void setSingeSelect(boolean singeSelect) {
            this.singeSelect = singeSelect;
        }

        public void setTicket_relation_id(int ticket_relation_id) {
            this.ticket_relation_id = ticket_relation_id;
        }

        public int getTicket_relation_id() {
            return ticket_relation_id;
        }

        public void setTicket_id(int ticket_id) {
            this.ticket_id = ticket_id;
        }

        public int getTicket_id() {
            return ticket_id;
        }

        public void setTicket_title(String ticket_title) {
            this.ticket_title = ticket_title;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so callers never get null or an empty
         * title; for example null gives " ", "" gives " ", and "10 off" is returned unchanged.
         */
        public String getTicket_title() {
            if (TextUtils.isEmpty(ticket_title)) {
                return " ";
            }
            return ticket_title;
        }

        public void setTicket_subtitle(String ticket_subtitle) {
            this.ticket_subtitle = ticket_subtitle;
        }

        /**
         * Uses the same rule as the title: null or "" becomes a single space, any other text is
         * returned as is.
         */
        public String getTicket_subtitle() {
            if (TextUtils.isEmpty(ticket_subtitle)) {
                return " ";
            }
            return ticket_subtitle;
        }

        public void setTicket_jumpurl(String ticket_jumpurl) {
            this.ticket_jumpurl = ticket_jumpurl;
        }

        /**
         * Unlike the title and subtitle, this getter and the other plain getters return the stored
         * value unchanged, including null.
         */
        public String getTicket_jumpurl() {
            return ticket_jumpurl;
        }

        public void setTicket_status(int ticket_status) {
            this.ticket_status = ticket_status;
        }

        public int getTicket_status() {
            return ticket_status;
        }

        public void setTicket_userestrictinfo(String ticket_userestrictinfo) {
            this.ticket_userestrictinfo = ticket_userestrictinfo;
        }

        public String getTicket_userestrictinfo() {
            return ticket_userestrictinfo;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSource() {
            return source;
        }

        public void setAProps(AProps aProps) {
            this.aProps = aProps;
        }

        public AProps getAProps() {
            return aProps;
        }

        public void setTicket_status_detail(int ticket_status_detail) {
            this.ticket_status_detail = ticket_status_detail;
        }

        public int getTicket_status_detail() {
            return ticket_status_detail;
        }

        public String getTicket_use_restrict_range() {
            return ticket_use_restrict_range;
        }

        public void setTicket_use_restrict_range(String ticket_use_restrict_range) {
            this.ticket_use_restrict_range = ticket_use_restrict_range;
        }

        public String getTicket_use_price_restrict() {
            return ticket_use_price_restrict;
        }

        public void setTicket_use_price_restrict(String ticket_use_price_restrict) {
            this.ticket_use_price_restrict = ticket_use_price_restrict;
        }

        public String getUnlisted_time_desc() {
            return unlisted_time_desc;
        }

        public void setUnlisted_time_desc(String unlisted_time_desc) {
            this.unlisted_time_desc = unlisted_time_desc;
        }
    }

    /**
     * Its fields largely match Ticket_list's, but ticket_status_detail is a String, there are
     * time_start and time_end Strings, and the title and subtitle getters return null or ""
     * unchanged.
     */
    public class Unusable_ticket {

        private int ticket_relation_id;
        private int ticket_id;
        private String ticket_status_detail;
        private String ticket_title;
        private String ticket_subtitle;
        private String ticket_jumpurl;
        private String source;
        private String time_start;
        private String time_end;
        /**
         * Defaults to false and is changed only through setCanUse.
         */
        private boolean isCanUse = false;


        public boolean isCanUse() {
            return isCanUse;
        }

        public void setCanUse(boolean canUse) {
            isCanUse = canUse;
        }

        public void setTicket_relation_id(int ticket_relation_id) {
            this.ticket_relation_id = ticket_relation_id;
        }

        public int getTicket_relation_id() {
            return ticket_relation_id;
        }

        public void setTicket_id(int ticket_id) {
            this.ticket_id = ticket_id;
        }

        public int getTicket_id() {
            return ticket_id;
        }

        public void setTicket_title(String ticket_title) {
            this.ticket_title = ticket_title;
        }

        /**
         * Returns the stored value directly, so it can be null or empty, unlike
         * Ticket_list.getTicket_title.
         */
        public String getTicket_title() {
            return ticket_title;
        }

        public void setTicket_subtitle(String ticket_subtitle) {
            this.ticket_subtitle = ticket_subtitle;
        }

        public String getTicket_subtitle() {
            return ticket_subtitle;
        }

        public void setTicket_jumpurl(String ticket_jumpurl) {
            this.ticket_jumpurl = ticket_jumpurl;
        }

        public String getTicket_jumpurl() {
            return ticket_jumpurl;
        }

        /**
         * These two fields and aProps below are declared among the accessors but belong to the
         * same class and behave like the fields at its top.
         */
        private int ticket_status;
        private String ticket_userestrictinfo;

        public void setTicket_status(int ticket_status) {
            this.ticket_status = ticket_status;
        }

        public int getTicket_status() {
            return ticket_status;
        }

        public void setTicket_userestrictinfo(String ticket_userestrictinfo) {
            this.ticket_userestrictinfo = ticket_userestrictinfo;
        }

        public String getTicket_userestrictinfo() {
            return ticket_userestrictinfo;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSource() {
            return source;
        }

        private AProps aProps;

        public void setAProps(AProps aProps) {
            this.aProps = aProps;
        }

        public AProps getAProps() {
            return aProps;
        }

        public void setTime_start(String time_start) {
            this.time_start = time_start;
        }

        public String getTime_start() {
            return time_start;
        }

        public void setTime_end(String time_end) {
            this.time_end = time_end;
        }

        public String getTime_end() {
            return time_end;
        }

        public void setTicket_status_detail(String ticket_status_detail) {
            this.ticket_status_detail = ticket_status_detail;
        }

        public String getTicket_status_detail() {
            return ticket_status_detail;
        }
    }

    /**
     * Carries the same data fields as Unusable_ticket, without the isCanUse flag, and with getters
     * that return stored values unchanged.
     */
    public class Unused_ticket {

        private int ticket_relation_id;
        private int ticket_id;
        private String ticket_status_detail;
        private String ticket_title;
        private String ticket_subtitle;
        private String ticket_jumpurl;
        private String source;
        private String time_start;
        private String time_end;
        private int ticket_status;
        private String ticket_userestrictinfo;
        private AProps aProps;

        public void setTicket_relation_id(int ticket_relation_id) {
            this.ticket_relation_id = ticket_relation_id;
        }

        public int getTicket_relation_id() {
            return ticket_relation_id;
        }

        public void setTicket_id(int ticket_id) {
            this.ticket_id = ticket_id;
        }

        public int getTicket_id() {
            return ticket_id;
        }

        public void setTicket_title(String ticket_title) {
            this.ticket_title = ticket_title;
        }

        public String getTicket_title() {
            return ticket_title;
        }

        public void setTicket_subtitle(String ticket_subtitle) {
            this.ticket_subtitle = ticket_subtitle;
        }

        public String getTicket_subtitle() {
            return ticket_subtitle;
        }

        public void setTicket_jumpurl(String ticket_jumpurl) {
            this.ticket_jumpurl = ticket_jumpurl;
        }

        public String getTicket_jumpurl() {
            return ticket_jumpurl;
        }

        public void setTicket_status(int ticket_status) {
            this.ticket_status = ticket_status;
        }

        public int getTicket_status() {
            return ticket_status;
        }

        public void setTicket_userestrictinfo(String ticket_userestrictinfo) {
            this.ticket_userestrictinfo = ticket_userestrictinfo;
        }

        public String getTicket_userestrictinfo() {
            return ticket_userestrictinfo;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSource() {
            return source;
        }

        public void setAProps(AProps aProps) {
            this.aProps = aProps;
        }

        public AProps getAProps() {
            return aProps;
        }

        public void setTime_start(String time_start) {
            this.time_start = time_start;
        }

        public String getTime_start() {
            return time_start;
        }

        public void setTime_end(String time_end) {
            this.time_end = time_end;
        }

        public String getTime_end() {
            return time_end;
        }

        public void setTicket_status_detail(String ticket_status_detail) {
            this.ticket_status_detail = ticket_status_detail;
        }

        public String getTicket_status_detail() {
            return ticket_status_detail;
        }
    }

    /**
     * Values are kept as text; product_price_egt and values have to be parsed before any numeric
     * comparison, and each may be null.
     */
    public class AProps {

        private String type;
        private String values;
        private String product_price_egt;

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }

        public String getProduct_price_egt() {
            return product_price_egt;
        }

        public void setProduct_price_egt(String product_price_egt) {
            this.product_price_egt = product_price_egt;
        }
    }


}
