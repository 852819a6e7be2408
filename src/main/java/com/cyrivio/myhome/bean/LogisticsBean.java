/*
 * Holds one shipment's logistics data, read from JSON through Gson SerializedName keys, and turns
 * it into display strings. getExpress joins the carrier and the tracking number, getOfficialPhone
 * reads the carrier phone from the nested CurrentProgress, and getPhoto takes the first SKU's
 * photo. A missing phone or tracking number shows the fixed text "暂无", while a missing photo list
 * gives an empty string.
 */
package com.cyrivio.myhome.bean;

import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.mall.bean.PackageBean;

import java.io.Serializable;
import java.util.ArrayList;

public class LogisticsBean {
    private String name;
    @SerializedName("shipping_company")
    private String company;
    @SerializedName("shipping_num")
    private String expressNo;
    @SerializedName("goods_num")
    private int count;
    private String url;
    @SerializedName("sku_list")
    private ArrayList<Sku> skuList;

    @SerializedName("current_progress")
    private CurrentProgress currentProgress;

    /**
     * Stored from the JSON but has no accessor in this class.
     */
    private int status;

    public CurrentProgress getCurrentProgress() {
        return currentProgress;
    }

    public String getOfficialPhone() {
        // Falls back to the fixed text both when currentProgress is null and when its phone fails
        // the ValidationUtils.isNotNullOrPlaceholder check.
        return currentProgress != null && ValidationUtils.isNotNullOrPlaceholder(currentProgress.getCompanyPhone()) ? currentProgress.getCompanyPhone() : "暂无";
    }

    /**
     * The company prefix is added only when it passes the check; the number, or the fixed text, is
     * always added. Company "SF" with number "123" gives "SF: 123", no company gives "123", and a
     * company without a number gives "SF: 暂无".
     */
    public String getExpress() {
        StringBuilder builder = new StringBuilder();
        if (ValidationUtils.isNotNullOrPlaceholder(company)) {
            builder.append(company).append(": ");
        }
        if (ValidationUtils.isNotNullOrPlaceholder(expressNo)) {
            builder.append(expressNo);
        } else {
            builder.append("暂无");
        }
        return builder.toString();
    }

    /**
     * Has no SerializedName, so Gson maps the JSON key by the field's own name, photo.
     */
    class Sku {
        String photo;
    }

    public String getPhoto() {
        StringBuilder builder = new StringBuilder();
        // An absent or empty sku_list yields an empty string; only the first entry is ever read.
        if (skuList != null && skuList.size() > 0) {
            builder.append(skuList.get(0).photo);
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

    /**
     * Implements Serializable, so Java serialization of a filled instance also needs the
     * ExpressPath entries to be serializable.
     */
    public static class CurrentProgress implements Serializable {

        @SerializedName("path_detail")
        private ArrayList<PackageBean.ExpressPath> pathDetails;
        @SerializedName("path_postman")
        private String mobile;
        @SerializedName("path_company_phone")
        private String companyPhone;

        public String getMobile() {
            return mobile;
        }

        public ArrayList<PackageBean.ExpressPath> getPathDetails() {
            return this.pathDetails;
        }

        public String getCompanyPhone() {
            return companyPhone;
        }
    }
}
