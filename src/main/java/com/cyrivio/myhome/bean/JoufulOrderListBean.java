package com.cyrivio.myhome.bean;

/**
 * Orders the user may still evaluate (as satisfied or not) from the feed's order card.
 */
public class JoufulOrderListBean {

    public static class Data {
        private int order_id;
        private String order_status;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_status() {
            return order_status;
        }
    }
}
