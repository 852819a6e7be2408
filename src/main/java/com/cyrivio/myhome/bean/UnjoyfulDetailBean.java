package com.cyrivio.myhome.bean;

/**
 * Reply of my/order_unpleasant (an order marked as not satisfying); its data is handed to the
 * evaluation screen as is.
 */
public class UnjoyfulDetailBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
    }
}
