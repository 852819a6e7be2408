/*
 * Carries one delivery address read from JSON through Gson, keeping the name and the id of
 * province, city and area side by side as strings. Most members only hand stored values back;
 * getRegion joins the region names into one display string, and isValidDistribution turns the
 * distribution text into a boolean.
 */
package com.cyrivio.myhome.me.bean;

import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;

import java.io.Serializable;

/**
 * Implements Serializable so a whole address can be written with Java serialization; every field
 * is a String or int, so nothing extra is needed for that.
 */
public class AddressBean implements Serializable {

    private int id;
    private String consignee;
    private String mobile;
    private String province;
    private String province_id;
    private String city;
    private String city_id;
    private String area;
    private String area_id;
    @SerializedName("street_address")
    private String street;
    /**
     * The JSON key default is a Java keyword and cannot be a field name, so Gson maps it onto
     * defStr, kept as raw text.
     */
    @SerializedName("default")
    private String defStr;
    private String distribution;
    private String logistics_notice;
    private String desc;

    public String getLogistics_notice() {
        return logistics_notice;
    }

    public void setLogistics_notice(String logistics_notice) {
        this.logistics_notice = logistics_notice;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Appends each of province, city and area that passes isNotNullOrPlaceholder, with no
     * separator: for province A, city null and area C the result is AC, and it is empty when none
     * pass.
     */
    public String getRegion() {
        StringBuilder builder = new StringBuilder();
        if (ValidationUtils.isNotNullOrPlaceholder(province)) {
            builder.append(province);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(city)) {
            builder.append(city);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(area)) {
            builder.append(area);
        }
        return builder.toString();
    }
    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getProvinceId() {
        return province_id;
    }

    public String getCityId() {
        return city_id;
    }

    public String getAreaId() {
        return area_id;
    }

    public String getStreet() {
        return street;
    }

    public String getDefStr() {
        return defStr;
    }

    public void setDefStr(String defStr) {
        this.defStr = defStr;
    }

    /**
     * Only the exact lowercase text true counts; null, True or 1 all give false.
     */
    public boolean isValidDistribution() {
        return "true".equals(distribution);
    }

    public String getDesc() {
        return desc;
    }
}
