/*
 * Models one showable product option for a list, read from JSON through Gson key mappings and
 * served to a multi-type adapter through getItemType. Display getters turn raw fields into
 * strings: a styled image URL, spec titles joined by spaces, and the title combined with those
 * specs. Callers set selection, order id and store id after loading, and the one-argument
 * constructor builds a non-data row whose ids hold SELECTED_NONE.
 */
package com.cyrivio.myhome.mall.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.ArrayList;

public class ShowItemBean implements MultiItemEntity {
    private int itemType;
    private int type;

    /**
     * Values for itemType, which getItemType reports to the adapter so it can pick a row layout.
     */
    public static final int TYPE_TOP = 1;
    public static final int TYPE_DEFAULT = 0;


    /**
     * JSON key optionImgs fills url, and option_id fills msuId.
     */
    @SerializedName(value = "optionImgs")
    private String url;
    @SerializedName(value = "option_id")
    private String msuId;
    private String productId;
    private String title;
    private String list_title;
    private String list_subtitle;
    private ArrayList<SpecBean> specs;
    private int show_num;
    private String show_status;
    private String store_id;
    private String option_show_title;

    private boolean isSelected;
    private String order_id;

    /**
     * The literal four-letter string "null", not a Java null, so it must be compared with equals.
     */
    public static final String SELECTED_NONE = "null";

    public ShowItemBean() {
        itemType = TYPE_DEFAULT;
    }

    public ShowItemBean(int type) {
        itemType = type;
        productId = SELECTED_NONE;
        msuId = SELECTED_NONE;
    }

    public String getProductId() {
        return productId;
    }

    public String getMsuId() {
        return msuId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setMsuId(String id) {
        this.msuId = id;
    }

    /**
     * Passes url through ImageUrlUtils.applyImageStyle with style 2 only when ValidationUtils
     * accepts it; otherwise returns an empty string.
     */
    public String getUrl() {
        if (ValidationUtils.isNotNullOrPlaceholder(url)) {
            return ImageUrlUtils.applyImageStyle(url, 2);
        }
        return "";
    }

    public String getBrand() {
        return list_title;
    }

    /**
     * Returns list_subtitle; the title field only feeds getShowTitle.
     */
    public String getTitle() {
        return list_subtitle;

    }

    /**
     * Joins spec item titles with single spaces and no trailing space, e.g. White and Large give
     * "White Large"; null or empty specs give an empty string.
     */
    public String getSpec() {
        if (specs != null && specs.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int size = specs.size();
            boolean hasText = false;
            for (int i = 0; i < size; i++) {
                if (hasText) {
                    sb.append(" ");
                }
                sb.append(specs.get(i).getSpecItemTitle());
                hasText = true;
            }
            return sb.toString();
        }
        return "";
    }


    /**
     * True only when show_status is exactly "1"; null or any other value gives false.
     */
    public boolean isbShowed() {
        return "1".equals(show_status) ? true : false;
    }

    public void setOptionShowTitle(String optionTitle) {
        this.option_show_title = optionTitle;
    }

    public String getMsuTitle() {
        return option_show_title;
    }

    /**
     * Gives title, then " | ", then the space-joined spec titles, e.g. "Lamp | White Large"; with
     * no specs it returns plain title, and a rejected title gives an empty string.
     */
    public String getShowTitle() {
        if (ValidationUtils.isNotNullOrPlaceholder(title)) {
            StringBuilder strBuilder = new StringBuilder(title);
            strBuilder.append(" | ");
            if (specs != null && specs.size() > 0) {
                int size = specs.size();
                boolean hasText = false;
                for (int i = 0; i < size; i++) {
                    if (hasText) {
                        strBuilder.append(" ");
                    }
                    strBuilder.append(specs.get(i).getSpecItemTitle());
                    hasText = true;
                }
                return strBuilder.toString();
            }
            return title;
        }
        return "";
    }


    public int getShowNum() {
        return show_num;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setOrderId(String orderId) {
        this.order_id = orderId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getOrderId() {
        return order_id;
    }



    public int getType() {
        return type;
    }

    public void setStoreId(String storeId) {
        this.store_id = storeId;
    }

    public String getStoreId() {
        return this.store_id;
    }


}
