package com.cyrivio.myhome.util.common;

import com.cyrivio.myhome.view.sku.bean.Sku;

/**
 * The promotion a SKU takes part in, by the business type of its activity: "4" and "5" are group
 * buying (拼团), "6" is bargaining (砍价).
 */
public class SkuUtils {

    public static boolean isGroupBusiness(Sku sku) {
        String type = businessType(sku);
        return "4".equals(type) || "5".equals(type);
    }

    public static boolean isSpecialBusiness(Sku sku) {
        return "6".equals(businessType(sku));
    }

    private static String businessType(Sku sku) {
        return sku == null || sku.getActivityInfo() == null ? "" : sku.getActivityInfo().getBusiness_type();
    }
}
