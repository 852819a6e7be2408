/*
 * Models the top level of an order-detail response for Gson. The order_info key maps to an
 * OrderBean, and msuInfo and package_info map to lists of SkuBean and PackageBean.
 */
package com.cyrivio.myhome.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderDetailBean {

    @SerializedName("msuInfo")
    private ArrayList<SkuBean> skuList;
    @SerializedName("package_info")
    private ArrayList<PackageBean> packageList;
    @SerializedName("order_info")
    private OrderBean orderInfo;

    public OrderBean getOrderInfo() {
        return orderInfo;
    }

    public ArrayList<PackageBean> getPackageList() {
        return packageList;
    }

    public ArrayList<SkuBean> getSkuList() {
        return skuList;
    }
}
