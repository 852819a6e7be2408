package com.cyrivio.myhome.promotion;

import android.content.Context;

import com.quariza.baselib.util.SpUtils2;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

/**
 * The web pages of the promotions (bargain, group-buy) on the mall's web host of the environment
 * ("release" picks the production host, as the app's other mall pages do), with the common
 * parameters.
 */
final class PromotionPages {
    static final String BARGAIN_LIST = "/app/mall/bargain/list";
    static final String BARGAIN_DETAIL = "/app/mall/bargain/detail";
    static final String GROUPON_LIST = "/app/mall/groupon/list";
    static final String GROUPON_DETAIL = "/app/mall/groupon/detail";

    private PromotionPages() {
    }

    /** The page's address with the common parameters, to load it. */
    static String url(Context context, String path, String query) {
        return AppSettingsHelper.appendCommonParams(link(context, path, query));
    }

    /** The page's address: the host, the path and its query (may be empty), to share it. */
    static String link(Context context, String path, String query) {
        StringBuilder url = new StringBuilder();
        if ("release".equals(SpUtils2.getValue(context, "environment", ""))) {
            url.append("https://m.shop.example");
        } else {
            url.append("http://m.release.shop-staging.example");
        }
        url.append(path).append("?from=app");
        if (query != null && !query.isEmpty()) {
            url.append('&').append(query);
        }
        return url.toString();
    }
}
