package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.bean.BaseBean;

/**
 * 最大优惠券: the best coupon the user holds for the products of an order, or no data when none
 * applies.
 */
public class CouponBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String ticket_relation_id;
        private String ticket_title;
        /** The amount the coupon takes off, in cents. */
        private int deduct;
        private CouponListBean.AProps aProps;

        public String getTicket_relation_id() {
            return ticket_relation_id;
        }

        public String getTicket_title() {
            return ticket_title;
        }

        public int getDeduct() {
            return deduct;
        }

        public CouponListBean.AProps getAProps() {
            return aProps;
        }
    }
}
