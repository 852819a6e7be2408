/*
 * Holds one product's data as deserialized, with the product_tags key mapped onto productTags, and
 * exposes display values that fall back to an empty string when the basic block or option list is
 * absent.
 */
package com.cyrivio.myhome.bean;

import com.google.gson.annotations.SerializedName;
import com.cyrivio.myhome.mall.bean.CartBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import java.util.ArrayList;

public class HomeGridBean{

    private Basic basic;
    @SerializedName("product_tags")
    private Object[] productTags;
    private int optionsMaxPrice;
    private ArrayList<CartBean> options;
    private int optionsMinPrice;

    public String getProductId(){
        return basic != null ? basic.getId() : "";
    }

    public String getProductName(){
        return basic != null ? basic.getTitle() : "";
    }

    public Object[] getProductTags(){
        return productTags;
    }

    public String getPrice(){
        return AppSettingsHelper.formatPriceYuan(optionsMinPrice);
    }

    /**
     * Integer division drops the remainder, so a minimum price of 1999 yields "199".
     */
    public String getIntegral() {
        return optionsMinPrice / 10 + "";
    }

    /**
     * Only the first option supplies the cover image; an empty or null list gives "".
     */
    public String getCover() {
        return (options != null && options.size() > 0) ? options.get(0).getCover() : "";
    }

    static class Basic {
        private String id;
        private String title;
        private String subtitle;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
