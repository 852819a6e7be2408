/*
 * Describes one product, event or food item linked to a post and formats it for display: prices
 * become yuan text with a "¥" prefix, events get their own title and subtitle, and only the first
 * store and first option image are read. It is Serializable so it can travel inside
 * DynamicRelatedParent. Of the three type codes, only TYPE_EVENT changes behaviour here.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicRelatedBean implements Serializable {

    public static final int TYPE_PRODUCT = 10;
    public static final int TYPE_EVENT = 2;
    public static final int TYPE_FOOD = 13;

    private int type;
    private String object_id;
    private String object_msu_id;
    private String show_title;
    private String title;
    private String specs;
    private int real_price;
    private int origin_price;
    private int show_status;

    private boolean is_payfor;
    private ArrayList<Store> stores;
    private ArrayList<String> option_img;

    /**
     * The price is a raw int that AppSettingsHelper.formatPriceYuan turns into text, and "¥" is
     * prepended; getOriginPrice does the same for origin_price.
     */
    public String getRealPrice(){
        return "¥" + AppSettingsHelper.formatPriceYuan(real_price);
    }

    public String getOriginPrice(){
        return "¥" + AppSettingsHelper.formatPriceYuan(origin_price);
    }

    public int getType() {
        return type;
    }

    public String getObjectId() {
        return object_id;
    }

    public String getObjectMsuId() {
        return object_msu_id;
    }

    public String getShowTitle() {
        return show_title;
    }

    /**
     * Event titles get the prefix "活动 | "; every other type, including TYPE_PRODUCT and TYPE_FOOD,
     * returns the raw title, which may be null.
     */
    public String getTitle() {
        if(type == TYPE_EVENT){
            return "活动 | "+title;
        }else {
            return title;
        }
    }

    /**
     * Events get a fixed text. Every other type gets specs appended after "已购买 ".
     */
    public String getSubTitle() {
        if(type == TYPE_EVENT){
            return "已报名该活动";
        }else {
            return "已购买 " + specs;
        }
    }

    public String getSpecs() {
        return specs;
    }

    /**
     * Only show_status 1 counts as bought; any other value, including 0 when the field is absent,
     * does not.
     */
    public boolean isBought() {
        return show_status == 1;
    }

    /**
     * Only the first store is read. With no stores the id falls back to "0" and getStoreName falls
     * back to "".
     */
    public String getStoreId(){
        return stores != null && stores.size() > 0 ? stores.get(0).getStoreId() : "0";
    }

    public String getStoreName() {
        return stores != null && stores.size() > 0 ? stores.get(0).getStoreName() : "";
    }

    /**
     * Returns the first option image styled through ImageUrlUtils with style 11, or "" when there
     * is none.
     */
    public String getOptionImg() {
        return option_img != null && option_img.size() > 0 ? ImageUrlUtils.applyImageStyle(option_img.get(0), 11) : "";
    }

    static class Store implements Serializable{

        private String store_id;
        private String name;

        public String getStoreId() {
            return store_id;
        }

        public String getStoreName() {
            return name;
        }
    }

}
