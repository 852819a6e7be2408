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
        private java.util.List<String> tags;
        private java.util.List<Product> products;

        public java.util.List<String> getTags() {
            return tags;
        }

        public java.util.List<Product> getProducts() {
            return products;
        }
    }

    /** An item of the order that the user may name as not satisfying. */
    public static class Product {
        private String msu_id;
        private String title;

        public String getMsu_id() {
            return msu_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
