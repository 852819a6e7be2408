/*
 * Holds a shop's basic profile, address, location, opening hours and share data, exposed mostly
 * through camelCase getters that return the raw fields. Only getBrickId and getCover reshape their
 * values. Both return an empty string in place of a missing value, so list rows can show them
 * without null checks.
 */
package com.cyrivio.myhome.shop.bean;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.ArrayList;

public class ShopBasicBean {
    private String brick_id;

    private String name;
    private String list_name;
    private String subname;

    private ArrayList<String> headimgs;

    private int store_status;
    private String store_status_desc;

    private double latitude;
    private double longitude;
    private String distance;

    private String visit_count;//到店人次
    private String joyful_value;

    private String addr_detail;
    private String addr_brief;

    private String opening_time;//营业时间
    private String closing_time;
    private String loc_type;

    private String share_url;
    private String share_img;

    public String getBrickId() {
        // Values that ValidationUtils.isNotNullOrPlaceholder rejects come back as an empty string
        // rather than as stored.
        if (ValidationUtils.isNotNullOrPlaceholder(brick_id)) {
            return brick_id;
        } else {
            return "";
        }
    }

    public String getName() {
        return name;
    }

    public String getListName() {
        return list_name;
    }

    public String getCover() {
        if (headimgs != null && headimgs.size() > 0) {
            // Only the first header image becomes the cover, passed through
            // ImageUrlUtils.applyImageStyle with style 3; a null or empty list gives an empty
            // string.
            return ImageUrlUtils.applyImageStyle(headimgs.get(0), 3);
        }

        return "";
    }

    /**
     * Returns the stored list itself, which may be null, so changes the caller makes affect this
     * bean.
     */
    public ArrayList<String> getImgList() {
        return headimgs;
    }

    public int getStoreStatus() {
        return store_status;
    }

    public String getStoreStatusDesc() {
        return store_status_desc;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDistance() {
        return distance;
    }

    public String getVisitCount() {
        return visit_count;
    }

    public String getJoyfulValue() {
        return joyful_value;
    }

    public String getAddrDetail() {
        return addr_detail;
    }

    public String getAddrBrief() {
        return addr_brief;
    }

    public String getSubname() {
        return subname;
    }

    public String getShareUrl() {
        return share_url;
    }

    public String getShareImg() {
        return share_img;
    }
}
