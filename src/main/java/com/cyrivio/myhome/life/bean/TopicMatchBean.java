/*
 * A row model for a multi-type list, filled either by Gson from server JSON or by one of the
 * constructors. `getItemType` picks the row layout from `itemType`. The separate `type` field
 * holds the content kind. Beans built by Gson have `itemType` at 0, which equals `ITEM_TOPIC`,
 * until `syncItemType` maps `type` onto a layout. The getters normalise raw fields for display:
 * they strip a title prefix, fall back to "0" for ids, turn `is_purchase` into a boolean and
 * shorten large counts.
 */
package com.cyrivio.myhome.life.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;

public class TopicMatchBean implements MultiItemEntity {
    public static final int TYPE_OLD = 0;
    public static final int TYPE_NEW = 100;
    public static final int TYPE_EXPAND = 101;
    public static final int TYPE_COLLAPSE = 102;
    public static final int TYPE_EVENT = 2;
    public static final int TYPE_TOPIC = 3;
    public static final int TYPE_PRODUCT = 10;
    public static final int TYPE_FOOD = 10 + 3;
    public static final int ITEM_TOPIC = 0;
    public static final int ITEM_HOT = 1;
    public static final int ITEM_PRODUCT = 2;
    public static final int ITEM_EVENT = 3;
    public static final int ITEM_TAB = 4;
    public static final int ITEM_SHRINK = 5;
    private String msu_id, show_img, subtitle, order_id, store_id;
    private int type, is_purchase;
    @SerializedName("show_title")
    private String title;
    @SerializedName("entity_id")
    private String entityId;
    @SerializedName("dynamic_count")
    private int count;
    /**
     * Holds the layout kind returned by `getItemType`; the `ITEM_*` constants are the values it
     * takes, and `type` holds the `TYPE_*` constants.
     */
    private int itemType = 0;


    /**
     * Builds a topic row: `type` becomes `TYPE_TOPIC`, and `itemType` stays 0, which is
     * `ITEM_TOPIC`.
     */
    public TopicMatchBean(String entityId, String title, int count) {
        this.type = TYPE_TOPIC;
        this.entityId = entityId;
        this.title = title;
        this.count = count;
    }

    public TopicMatchBean(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public TopicMatchBean(int itemType, int type, String title) {
        this.itemType = itemType;
        this.type = type;
        this.title = title;
    }

    /**
     * Builds a hot-list row with `itemType` fixed to `ITEM_HOT` and `type` to `TYPE_OLD`, whatever
     * the data.
     */
    public TopicMatchBean(String entityId, String show_img, String title, int count) {
        this.itemType = ITEM_HOT;
        this.type = TYPE_OLD;
        this.entityId = entityId;
        this.show_img = show_img;
        this.title = title;
        this.count = count;
    }

    public TopicMatchBean(int itemType, int type, String entityId, String msu_id, String show_img, String title, String subtitle, int is_purchase) {
        this.itemType = itemType;
        this.type = type;
        this.entityId = entityId;
        this.msu_id = msu_id;
        this.show_img = show_img;
        this.title = title;
        this.subtitle = subtitle;
        this.is_purchase = is_purchase;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        // Removes every occurrence of the literal "[话题] " marker and returns "" instead of null,
        // so callers can bind the result straight to a view.
        return title != null ? title.replace("[话题] ", "") : "";
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean getIsPurchase() {
        // Only the value 1 counts as purchased; 0, 2 or any other value gives false.
        return is_purchase == 1;
    }

    public int getCount() {
        return count;
    }

    /**
     * Below 10000 the plain number is shown. Otherwise the first digit after the point is
     * truncated, not rounded: 12345 gives 1 and (12345 - 10000) / 1000 = 2, so "1.2w", and 19999
     * gives "1.9w". Negative counts take the plain branch.
     */
    public String getCountStr() {
        String str;
        if (count < 10000) {
            str = count + "";
        } else {
            int num1 = count / 10000, num2 = (count - num1 * 10000) / 1000;
            str = num1 + "." + num2 + "w";
        }
        return str;
    }

    public String getEntityId() {
        // Returns "0" whenever `ValidationUtils.isNotNullOrPlaceholder` rejects the stored id, so
        // callers always get a non-null string.
        return ValidationUtils.isNotNullOrPlaceholder(entityId) ? entityId : "0";
    }

    public String getMsuId() {
        return ValidationUtils.isNotNullOrPlaceholder(msu_id) ? msu_id : "0";
    }

    public String getImg() {
        return show_img;
    }

    public String getOrderId() {
        return order_id;
    }

    public String getStoreId() {
        return store_id;
    }

    /**
     * Call this after Gson deserialisation so the row layout follows `type`. `TYPE_PRODUCT` and
     * `TYPE_FOOD` (13) both map to `ITEM_PRODUCT`. Any other `type`, such as `TYPE_OLD` or
     * `TYPE_NEW`, leaves `itemType` unchanged.
     */
    public void syncItemType() {
        if (type == TYPE_TOPIC)
            itemType = ITEM_TOPIC;
        else if (type == TYPE_PRODUCT)
            itemType = ITEM_PRODUCT;
        else if (type == TYPE_EVENT)
            itemType = ITEM_EVENT;
        else if (type == TYPE_FOOD)
            itemType = ITEM_PRODUCT;
    }
}
