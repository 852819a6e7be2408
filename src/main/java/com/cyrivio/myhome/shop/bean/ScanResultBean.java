package com.cyrivio.myhome.shop.bean;

import com.cyrivio.myhome.mall.bean.HomeGridBean;

import java.util.ArrayList;

/**
 * The data of a store scan (mall/misc/scan), handed to the scan screen as it came: what the code
 * is ({@link #TYPE_EXHIBIT} the exhibits of a place in the store, {@link #TYPE_TICKET} a coupon to
 * claim, {@link #TYPE_COUPON} a coupon code to redeem, {@link #TYPE_LBS_LOGIN} a web login to
 * confirm), and what goes with it: the title and products of the exhibits, the ticket, the
 * address of the web login.
 */
public class ScanResultBean {
    public static final String TYPE_EXHIBIT = "exhibit";
    public static final String TYPE_TICKET = "ticket";
    public static final String TYPE_COUPON = "coupon";
    public static final String TYPE_LBS_LOGIN = "lbs_login";

    private String type;
    private String title;
    private ArrayList<HomeGridBean> products;
    private String ticket;
    private String url;

    /** The kind of code; none means exhibits. */
    public String getType() {
        return type == null ? TYPE_EXHIBIT : type;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<HomeGridBean> getProducts() {
        return products;
    }

    public String getTicket() {
        return ticket;
    }

    public String getUrl() {
        return url;
    }
}
