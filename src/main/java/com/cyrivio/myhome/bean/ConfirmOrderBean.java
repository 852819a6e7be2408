package com.cyrivio.myhome.bean;

import java.util.List;

/**
 * Reply of my/generate_order: the orders made, each with its id and number.
 */
public class ConfirmOrderBean extends BaseBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int order_id;
        private String order_num;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_num() {
            return order_num;
        }
    }
}
