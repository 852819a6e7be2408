package com.cyrivio.myhome.shop.bean;

import com.cyrivio.myhome.bean.BaseBean;

/**
 * Reply of adding an option to the store's shopping bag: the option added, its product, name,
 * spec and unit price in cents.
 */
public class AddBagResultBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String option_id;
        private String product_id;
        private String product_title;
        private String spec;
        private int ref_price;

        public String getOption_id() {
            return option_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProductTitle() {
            return product_title;
        }

        public String getSpec() {
            return spec;
        }

        public int getRef_price() {
            return ref_price;
        }
    }
}
