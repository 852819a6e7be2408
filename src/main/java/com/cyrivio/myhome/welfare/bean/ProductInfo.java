/*
 * Holds one product parsed from the welfare response and turns its raw fields into display values
 * for ProductListView. Prices arrive under two field pairs, and each price getter prefers the
 * camel-case field when it is non-zero; the groupon methods scan the flag list for a "group_sale"
 * entry.
 */
package com.cyrivio.myhome.welfare.bean;

import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.ArrayList;

public class ProductInfo {

    private String product_id;
    private String list_image;
    private String list_subtitle;

    private int real_price;
    private int origin_price;

    private int unitPrice;
    private int originPrice;
    private ArrayList<HomeGridBean.Flag> flags;



    public String getImage()
    {
        return ImageUrlUtils.applyImageStyle(list_image,14);
    }

    public String getShortTitle() {
        return list_subtitle;
    }

    /**
     * A zero unitPrice falls back to real_price, e.g. unitPrice 0 and real_price 1990 formats
     * 1990; when both are zero, zero is formatted.
     */
    public String getSellPrice()
    {
        if(unitPrice!=0)
        {
            return AppSettingsHelper.formatPriceYuan(unitPrice);
        }else
        {
            return AppSettingsHelper.formatPriceYuan(real_price);
        }
    }

    public String getOriginPrice()
    {
        if(originPrice!=0)
        {
            return AppSettingsHelper.formatPriceYuan(originPrice);
        }else
        {
            return AppSettingsHelper.formatPriceYuan(origin_price);
        }
    }

    /**
     * Needs a "group_sale" flag that is also visible; null flags or no match give false.
     */
    public boolean isGroupon()
    {
        if(flags!=null)
        {
            for (HomeGridBean.Flag flag :
                    flags) {
                if("group_sale".equals(flag.getType())&&flag.isVisible())
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first "group_sale" title without checking visibility, or the fixed fallback
     * label when flags is null or has no match.
     */
    public String getGrouponStr()
    {
        if(flags!=null)
        {
            for (HomeGridBean.Flag flag :
                    flags) {
                if("group_sale".equals(flag.getType()))
                {
                    return flag.getTitle();
                }
            }
        }
        return "拼团";
    }

}
