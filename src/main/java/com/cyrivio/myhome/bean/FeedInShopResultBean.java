/*
 * Response wrapper whose data holds a cart count, a visibility flag, a store id and name, and a
 * display title; the data fields have getters only.
 */
package com.cyrivio.myhome.bean;

import android.text.TextUtils;

public class FeedInShopResultBean extends BaseBean {

    private FeedInShopDataBean data;

    public FeedInShopDataBean getData() {
        return data;
    }

    public class FeedInShopDataBean {

        private int cart_quantity;
        private int visible;
        private String show_title;

        private int store_id;

        private String store_name;

        public int getVisible() {
            return visible;
        }


        public int getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }


        /**
         * Returns show_title unless TextUtils.isEmpty finds it null or empty, in which case a
         * fixed welcome text is returned, so the result is never empty.
         */
        public String getShow_title() {

            if (TextUtils.isEmpty(show_title)) {
                return "欢迎来到示例商店";
            } else {
                return show_title;
            }

        }

        public int getCart_quantity() {
            return cart_quantity;
        }


    }
}
