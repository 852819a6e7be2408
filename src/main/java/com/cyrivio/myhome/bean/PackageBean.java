/*
 * Holds one shipment package, with fields mapped from JSON keys by Gson's @SerializedName, and
 * turns them into display strings. getTime and getProgress both read the entry at index 0 of the
 * path_detail list inside currentProgress, and fall back to an empty string when there is nothing
 * to read. getExpress joins the carrier and the tracking number. PathDetail formats one tracking
 * step's time by fixed character positions.
 */
package com.cyrivio.myhome.bean;

import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.util.common.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class PackageBean implements Serializable {

    private String msg;
    private String name;
    private String url;
    @SerializedName("goods_num")
    private int count;
    @SerializedName("shipping_num")
    private String expressNo;
    @SerializedName("shipping_company")
    private String company;
    @SerializedName("current_progress")
    private CurrentProgress currentProgress;
    @SerializedName("package_id")
    private int id;
    @SerializedName("origin_order_id")
    private int orderId;
    @SerializedName("order_no")
    private String orderNo;
    private int status;

    /**
     * Returns the time of path entry 0. If currentProgress itself is null, the resulting
     * NullPointerException is caught and logged, so callers get "" rather than a crash.
     */
    public String getTime() {
        try {
            if (null != currentProgress.pathList && currentProgress.pathList.size() > 0) {
                PathDetail pathDetail = currentProgress.pathList.get(0);
                return pathDetail.time;
            }
        } catch (Exception e) {
            LogUtil.error(e.toString());
        }
        return "";
    }

    /**
     * Same lookup as getTime, but returns the step's context text. Null progress, a null list or
     * an empty list all yield "".
     */
    public String getProgress() {
        try {
            if (null != currentProgress.pathList && currentProgress.pathList.size() > 0) {
                PathDetail pathDetail = currentProgress.pathList.get(0);
                return pathDetail.context;
            }
        } catch (Exception e) {
            LogUtil.error(e.toString());
        }
        return "";
    }

    public CurrentProgress getCurrentProgress() {
        return currentProgress;
    }

    public int getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo(){
        return orderNo;
    }

    /**
     * Example: company "X" with number "123" gives "X: 123". Only a company gives "X: ". Only a
     * number gives "123". Neither gives "".
     */
    public String getExpress() {
        StringBuilder builder = new StringBuilder();
        if (ValidationUtils.isNotEmpty(company)) {
            builder.append(company).append(": ");
        }
        if (ValidationUtils.isNotEmpty(expressNo)) {
            builder.append(expressNo);
        }
        return builder.toString();
    }

    public int getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the same fixed label whatever the status field holds.
     */
    public String getStatus() {
        return "运输中";
    }

    /**
     * Wraps the JSON key path_detail; PackageBean reads only its first element.
     */
    public static class CurrentProgress implements Serializable {
        @SerializedName("path_detail")
        ArrayList<PathDetail> pathList;
    }

    public static class PathDetail implements Serializable{
        private String time;
        private String context;
        private int status;

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public String getTime(){
            return time;
        }

        /**
         * Drops the first five characters and turns spaces into line breaks, so a "yyyy-MM-dd
         * HH:mm:ss" time becomes "MM-dd\nHH:mm:ss". It throws if time is null or shorter than five
         * characters.
         */
        public String getShortTime() {
            return time.substring(5).replace(" ", "\n");
        }

        /**
         * Keeps the first ten characters, the "yyyy-MM-dd" part of that format. It throws if time
         * is null or shorter than ten characters.
         */
        public String getDate() {
            return time.substring(0,10);
        }

        public String getMsg(){
            return context;
        }
    }
}
