/*
 * Wraps a full order detail: the OrderBean under order_info, the SKU and package lists, ticket and
 * commissioner data, and extra fields for the store, station booking and promotions.
 * @SerializedName maps the JSON keys msuInfo, package_info and order_info onto differently named
 * fields. Apart from getStationTimeDesc the class only stores and returns values.
 */
package com.cyrivio.myhome.mall.bean;

import com.google.gson.annotations.SerializedName;
import com.cyrivio.myhome.util.common.TimeFormatUtils;

import java.util.ArrayList;

public class OrderDetailBean {

    private int in_store;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    private String share_title;
    private String store_name;
    /**
     * The list arrives under the key msuInfo, the same key PackageBean uses for its own SKU list.
     */
    @SerializedName("msuInfo")
    private ArrayList<SkuBean> skuList;
    @SerializedName("package_info")
    private ArrayList<PackageBean> packageList;
    @SerializedName("order_info")
    private OrderBean orderInfo;
    private TicketInfo ticket_info;
    private CommissionerBean commissioner;
    private ArrayList<String> extra_msgs;
    private ArrayList<String> diet_access_desc;
    private String work_img;
    private long station_start_time;
    private long station_end_time;
    private OrderPromotions order_promotions;
    private int station_quantity;
    private String promotion_business;
    private String delivery_time;
    private String activity_id;

    public String getStore_name() {
        return store_name;
    }

    public int getIn_store() {
        return in_store;
    }

    public OrderBean getOrderInfo() {
        return orderInfo;
    }

    public ArrayList<PackageBean> getPackageList() {
        return packageList;
    }

    public ArrayList<SkuBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(ArrayList<SkuBean> skuList) {
        this.skuList = skuList;
    }

    public TicketInfo getTicketInfo() {
        return ticket_info;
    }

    public CommissionerBean getCommissioner() {
        return commissioner;
    }

    public ArrayList<String> getExtra_msgs() {
        return extra_msgs;
    }

    /**
     * Returns the diet_access_desc list under a different name.
     */
    public ArrayList<String> getDietInstructions() {
        return diet_access_desc;
    }

    /**
     * Passes both station times unchanged to TimeFormatUtils.formatUsagePeriod, which decides the
     * units and the output format.
     */
    public String getStationTimeDesc() {
        return TimeFormatUtils.formatUsagePeriod(station_start_time, station_end_time);
    }

    public int getStationQuantity() {
        return station_quantity;
    }

    public String getStationImg() {
        return work_img;
    }

    public OrderPromotions getOrderPromotions() {
        return order_promotions;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getActivity_id() {
        return activity_id;
    }

    /**
     * Only the total deduction is read from order_promotions.
     */
    public static class OrderPromotions {
        private int total;

        public int getTotalDeduct() {
            return total;
        }
    }

}
