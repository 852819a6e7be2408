/*
 * Holds the order id, order serial and final total price returned when an enrollment order is
 * created; all three are read-only.
 */
package com.cyrivio.myhome.event.bean;

/**
 * 活动报名生成订单返回数据实体
 */
public class EnrollOrderBean {

    private String activity_order_id;
    private String activity_order_sn;
    private int final_total_price;

    public int getFinal_total_price() {
        return final_total_price;
    }

    public String getOrderId() {
        return activity_order_id;
    }

    public String getOrderSN() {
        return activity_order_sn;
    }
}
