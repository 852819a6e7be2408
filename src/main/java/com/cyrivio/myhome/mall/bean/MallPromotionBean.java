/*
 * Holds one promotion entry for display: its list title, subtitle, count text and two int prices,
 * each formatted on read with a leading "¥". Unlike most beans here, getImage returns null rather
 * than "" when no image exists, and it styles the first image with style 13.
 */
package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import java.util.ArrayList;

public class MallPromotionBean {

    private String list_title;
    private ArrayList<String> msu_image;
    private String list_subtitle;
    private String msu_count;
    private int unitPrice;
    private int originPrice;

    public String getTitle() {
        return list_title;
    }

    public String getTip() {
        return list_subtitle;
    }

    public String getImage() {
        if (msu_image != null && msu_image.size() > 0) {
            return ImageUrlUtils.applyImageStyle(msu_image.get(0), 13);
        }
        return null;
    }

    public String getCount() {
        return msu_count;
    }

    public String getPrice() {
        return "¥" + AppSettingsHelper.formatPriceYuan(unitPrice);
    }
    public String getOriginPrice(){
        return "¥" + AppSettingsHelper.formatPriceYuan(originPrice);
    }

}
