/*
 * Holds one row of the user's bargain list as parsed from JSON. It carries a status code, prices
 * in integer cents, a countdown and the ids used to reopen the activity, product, msu, team or
 * order. Status and countdown are the only fields with setters, and the list fetcher rewrites
 * status after parsing.
 */
package com.cyrivio.myhome.promotion.bean;

import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

public class MyBargainBean {
    /**
     * STATUS_PURCHASE_NOW is set on the client, by the list fetcher, when an item still bargaining
     * has reached its target price.
     */
    public static final int STATUS_BARGAIN = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_EXPIRED = 3;
    public static final int STATUS_PURCHASE_NOW = 4;

    private String activityId;
    private String list_headimg;
    private String title;
    private int status;
    /**
     * Both prices are integer cents; getPrice formats the current one as yuan.
     */
    private int current_price_cent;
    private int purpose_price_cent;
    private int countDown;
    private String orderId;
    private String itemId;
    private String msuId;
    private String teamId;

    public String getImg() {
        return ImageUrlUtils.applyImageStyle(list_headimg, 14);
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public String getPrice() {
        return "¥" + AppSettingsHelper.formatPriceYuan(current_price_cent);
    }

    public boolean isPurposePrice() {
        // True only on an exact match, e.g. 990 and 990 cents; any other current price, higher or
        // lower, gives false.
        return current_price_cent == purpose_price_cent;
    }

    public String getProductId() {
        return itemId;
    }

    public String getMsuId() {
        return msuId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getOrderId() {
        return orderId;
    }
}
