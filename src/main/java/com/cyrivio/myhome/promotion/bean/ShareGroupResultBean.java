/*
 * Wraps a group-buy share response whose data holds a list image address, title, shot_title and
 * price, each returned as the server sent it, with price as an unformatted string.
 */
package com.cyrivio.myhome.promotion.bean;

import com.cyrivio.myhome.bean.BaseBean;

public class ShareGroupResultBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String product_list_image;
        private String title;
        private String shot_title;
        private String price;

        public String getProduct_list_image() {
            return product_list_image;
        }

        public String getTitle() {
            return title;
        }

        public String getShot_title() {
            return shot_title;
        }

        public String getPrice() {
            return price;
        }
    }
}
