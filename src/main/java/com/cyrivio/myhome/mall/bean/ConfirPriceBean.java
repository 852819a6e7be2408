/*
 * Holds a cart order's price data inside a BaseBean response whose data field carries it. Data
 * lists the received totals and deductions together with an error status and message, extra
 * messages, an add-on purchase offer, coupon entries, order promotions and the point-deduction
 * limit. Most values are ints returned as stored; the one float, integral_amount, is rounded up to
 * an int by its getter. AddOnItemBean, TotalPromotions and IntegralNotice are non-static inner
 * classes of the outer bean, not of Data.
 */
package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车 确认订单价格数据
 */
public class ConfirPriceBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Price breakdown; nothing here computes one field from another, so final_total_price is
     * whatever value was stored, not a sum of the other fields.
     */
    public class Data {
        private int origin_total_price; // 商品总价
        private int dispatch_fee; //运费
        private int ticket_deduct; //服务券抵扣费用
        private int integral_deduct; //积分抵扣
        /**
         * Stored as a float while its getter returns an int, so a value set through
         * setIntegral_amount does not read back exactly.
         */
        private float integral_amount; //可抵扣的积分数量 折合人民币
        private int integral_back;//购物返积分金额
        private int final_total_price; // 应付总金额
        private int product_total; // 商品总数
        private AddOnItemBean add_on_item; // 加价购
        /**
         * error_status and error_message are plain values for callers to inspect; nothing in this
         * class reacts to them.
         */
        private int error_status;
        private String error_message;
        private List<String> extra_msgs;
        private IntegralNotice integral_notice;

        /**
         * Coupon entries typed by CouponListBean.Ticket_list, kept as a list that callers can
         * replace through setTicket_extra.
         */
        private List<CouponListBean.Ticket_list> ticket_extra;

        private int order_promotion_deduct;//满减金额
        private int origin_promotion_price;
        private ArrayList<TotalPromotions> total_promotions;

        public List<String> getExtra_msgs() {
            return extra_msgs;
        }

        public void setExtra_msgs(List<String> extra_msgs) {
            this.extra_msgs = extra_msgs;
        }

        public IntegralNotice getIntegral_notice() {
            return integral_notice;
        }

        public List<CouponListBean.Ticket_list> getTicket_extra() {
            return ticket_extra;
        }

        public void setTicket_extra(List<CouponListBean.Ticket_list> ticket_extra) {
            this.ticket_extra = ticket_extra;
        }

        public int getError_status() {
            return error_status;
        }

        public void setError_status(int error_status) {
            this.error_status = error_status;
        }

        public String getError_message() {
            return error_message;
        }

        public void setError_message(String error_message) {
            this.error_message = error_message;
        }

        public int getOrigin_total_price() {
            return origin_total_price;
        }

        public void setOrigin_total_price(int origin_total_price) {
            this.origin_total_price = origin_total_price;
        }

        public int getDispatch_fee() {
            return dispatch_fee;
        }

        public void setDispatch_fee(int dispatch_fee) {
            this.dispatch_fee = dispatch_fee;
        }

        /**
         * Rounds up with Math.ceil before the cast: 12.1 gives 13, 12.0 stays 12 and 0.4 gives 1,
         * so any positive fraction reads as at least 1.
         */
        public int getIntegral_amount() {
            return (int) Math.ceil(integral_amount);
        }

        public void setIntegral_amount(float integral_amount) {
            this.integral_amount = integral_amount;
        }

        public int getIntegral_deduct() {
            return integral_deduct;
        }

        public void setIntegral_deduct(int integral_deduct) {
            this.integral_deduct = integral_deduct;
        }

        public int getTicket_deduct() {
            return ticket_deduct;
        }

        public void setTicket_deduct(int ticket_deduct) {
            this.ticket_deduct = ticket_deduct;
        }

        public int getFinal_total_price() {
            return final_total_price;
        }

        public void setFinal_total_price(int final_total_price) {
            this.final_total_price = final_total_price;
        }

        public int getProduct_total() {
            return product_total;
        }

        public void setProduct_total(int product_total) {
            this.product_total = product_total;
        }

        public int getIntegral_back() {
            return integral_back;
        }

        public void setIntegral_back(int integral_back) {
            this.integral_back = integral_back;
        }

        public AddOnItemBean getAdd_on_item() {
            return add_on_item;
        }

        public int getOrder_promotion_deduct() {
            return order_promotion_deduct;
        }

        public ArrayList<TotalPromotions> getTotal_promotions() {
            return total_promotions;
        }

        public int getOrigin_promotion_price() {
            return origin_promotion_price;
        }
    }


    /**
     * Add-on purchase offer: short_money is kept as a received string, alongside the activity id
     * and title and a nested description whose discount price is also a string.
     */
    public class AddOnItemBean {

        private String short_money;
        private String activity_id;
        private String activity_title;
        private AddOnItemDescriptionBean strategy_description;

        public String getShort_money() {
            return short_money;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public AddOnItemDescriptionBean getStrategy_description() {
            return strategy_description;
        }

        public class AddOnItemDescriptionBean {

            private String description;
            private String discount_price;

            public String getDiscount_price() {
                return discount_price;
            }

            public String getDescription() {
                return description;
            }
        }
    }

    /**
     * One order-level promotion with its id, title and an int discount_price; getTotal_promotions
     * on Data returns a list of these.
     */
    public class TotalPromotions {
        private String activity_id;
        private String activity_title;
        private int discount_price;

        public String getActivity_id() {
            return activity_id;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public int getDiscount_price() {
            return discount_price;
        }
    }

    /**
     * Wraps user_integral_limit and is reached through getIntegral_notice on Data.
     */
    public class IntegralNotice {
        private int user_integral_limit; // 商品最大可抵积分

        public int getUser_integral_limit() {
            return user_integral_limit;
        }
    }
}
