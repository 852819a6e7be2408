/*
 * Holds one order that still awaits a showing: its id, the store id, a tips text and the products
 * the order contains. Each Product carries a product id, an option id, a title and an image to
 * show, which is enough to build a card and to open the showing flow for one product.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the last order whose products the user has not yet shown (the "秀体验" card of the
 * feeds and the mall home).
 */
public class UnShareOrderBean extends BaseBean {
    /**
     * Null until set, so callers must check it before reading the order.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * An int, while store_id is a String, so the two ids are passed on in different forms.
         */
        private int order_id;
        private String store_id;
        private String tips;
        /**
         * May be null or empty, and each card entry must be checked before it is read.
         */
        private List<Product> products;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public List<Product> getProducts() {
            return products;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }
    }

    public static class Product implements Serializable {
        private int product_id;
        /**
         * Kept next to product_id, so both ids are needed to name exactly what was bought.
         */
        private int option_id;
        private String title;
        private String show_image;

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public int getOption_id() {
            return option_id;
        }

        public void setOption_id(int option_id) {
            this.option_id = option_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShow_image() {
            return show_image;
        }

        public void setShow_image(String show_image) {
            this.show_image = show_image;
        }
    }
}
