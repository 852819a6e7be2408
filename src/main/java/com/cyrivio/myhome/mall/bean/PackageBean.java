/*
 * Describes one shipment package of an order: tracking number, carrier, item count, service phone
 * and address, the SKUs inside, and a nested logistics record. The logistics getters walk from
 * LogisticsPath to LogisticsDetail to its ExpressPath list and return a default when a level is
 * missing. Any exception on the way is reported through ErrorReporter and replaced by that
 * default. Display getters add fixed labels or placeholders so views still get text when fields
 * are empty.
 */
package com.cyrivio.myhome.mall.bean;

import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.io.Serializable;
import java.util.ArrayList;

public class PackageBean implements Serializable {

    private int id;
    @SerializedName("order_id")
    private int orderId;
    private String package_title;
    @SerializedName("express_code")
    private String expressNo;
    @SerializedName("logistics_name")
    private String company;
    @SerializedName("goods_count")
    private int count; // 商品数量
    private String official_phone; // 官方电话
    private String address; // 客服签收上门地址
    private ArrayList<SkuBean> msuInfo;
    private LogisticsPath logistics_path;


    /**
     * Returns "" when either logistics level is null, and also after a reported exception.
     */
    public String getTime() {
        try {
            if (logistics_path != null && logistics_path.getLogistics_path() != null)
                return logistics_path.getLogistics_path().getLatestTime();
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
        return "";
    }

    /**
     * Falls back to a fixed "no progress yet" text when the nested data is missing, unlike the ""
     * of getTime; a present but empty path list gives "" from LogisticsDetail instead.
     */
    public String getCurrentProgress() {
        try {
            if (logistics_path != null && logistics_path.getLogistics_path() != null)
                return logistics_path.getLogistics_path().getCurrentProgress();
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
        return "暂未获取到物流进度";
    }

    /**
     * Returns null, not an empty list, when the logistics data is missing.
     */
    public ArrayList<PackageBean.ExpressPath> getExpressPaths() {
        try {
            if (logistics_path != null && logistics_path.getLogistics_path() != null)
                return logistics_path.getLogistics_path().getExpress_path();
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
        return null;
    }

    public static class LogisticsPath implements Serializable {
        LogisticsDetail logistics_path;

        public LogisticsDetail getLogistics_path() {
            return logistics_path;
        }
    }

    public static class LogisticsDetail implements Serializable {
        private String update_time;
        ArrayList<ExpressPath> express_path;

        public String getLatestTime() {
            if (ValidationUtils.isNotNullOrPlaceholder(update_time)) {
                return update_time;
            }
            return "";
        }

        /**
         * The first entry of express_path is taken as the current step; "" for a null or empty
         * list.
         */
        public String getCurrentProgress() {
            if (express_path != null && express_path.size() > 0) {
                return express_path.get(0).getMsg();
            }
            return "";
        }

        public ArrayList<ExpressPath> getExpress_path() {
            return express_path;
        }
    }

    public static class ExpressPath implements Serializable {
        private int status;
        private String context;
        private String time;

        public String getTime() {
            if (ValidationUtils.isNotNullOrPlaceholder(time)) {
                return time;
            }
            return "";
        }

        /**
         * For a value longer than 16 characters, such as "YYYY-MM-DD hh:mm:ss", it keeps
         * characters 5 to 15, "MM-DD hh:mm", and turns the space into a line break; shorter or
         * null values are returned unchanged.
         */
        public String getShortTime() {
            if (time != null && time.length() > 16) {
                return time.substring(5, 16).replace(" ", "\n");
            }
            return time;
        }

        /**
         * Takes the first ten characters, the date part of a "YYYY-MM-DD ..." string, and expects
         * a non-null value at least that long.
         */
        public String getDate() {
            return time.substring(0, 10);
        }

        public String getMsg() {
            return context;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public int getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    /**
     * Always starts with the tracking-number label, followed by the number or a "none"
     * placeholder, so the result is never empty.
     */
    public String getExpress() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("物流单号：");
        if (ValidationUtils.isNotNullOrPlaceholder(expressNo)) {
            stringBuilder.append(expressNo);
        } else {
            stringBuilder.append("暂无");
        }
        return stringBuilder.toString();
    }

    public int getCount() {
        return count;
    }

    /**
     * Uses the first SKU's URL; returns "" when the package lists no SKUs.
     */
    public String getUrl() {
        if (msuInfo != null && msuInfo.size() > 0) {
            return msuInfo.get(0).getUrl();
        }
        return "";
    }

    public String getName() {
        if (msuInfo != null && msuInfo.size() > 0) {
            return msuInfo.get(0).getTitle();
        }
        return "";
    }

    /**
     * Shows the package title as the status text, or "" when it is rejected.
     */
    public String getStatusStr() {
        if (ValidationUtils.isNotNullOrPlaceholder(package_title)) {
            return package_title;
        }
        return "";
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }


    public String getOfficialPhone() {
        if (ValidationUtils.isNotNullOrPlaceholder(official_phone)) {
            return official_phone;
        }
        return "暂无";
    }

}
