package com.cyrivio.myhome.shop.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

/**
 * Reply of the store's shopping bag: its items, the bag's count and total in cents, and the
 * products taken off sale since they were added.
 */
public class BagListResultBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Item> data;
        private int num;
        private int price;
        private List<DownProduct> down_product;

        public List<Item> getData() {
            return data;
        }

        public int getNum() {
            return num;
        }

        public int getPrice() {
            return price;
        }

        public List<DownProduct> getDown_product() {
            return down_product;
        }
    }

    public static class Item {
        private String option_id;
        private String product_id;
        private String product_title;
        private int price;
        private int quantity;
        private List<Spec> specs;

        public String getOptionId() {
            return option_id;
        }

        public String getProductId() {
            return product_id;
        }

        public String getProductTitle() {
            return product_title;
        }

        public int getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public List<Spec> getSpecs() {
            return specs;
        }
    }

    public static class Spec {
        private String spec_item_title;

        public String getSpecItemTitle() {
            return spec_item_title;
        }
    }

    /** A product of the bag that is no longer on sale. */
    public static class DownProduct {
    }
}
