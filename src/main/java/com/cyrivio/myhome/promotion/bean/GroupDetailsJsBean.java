/*
 * Connects JavaScript on the group-buy detail page to native code. Pay opens the payment screen
 * for the stored order, and invite asks a GrouponDetailsActivity to show its share UI. The order
 * id and sale type come from the constructor and can be replaced through the setters, so each pay
 * call uses the latest values.
 */
package com.cyrivio.myhome.promotion.bean;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.cyrivio.myhome.bean.BaseJsBridge;
import com.cyrivio.myhome.mall.SelectPayTypeActivity;
import com.cyrivio.myhome.promotion.GrouponDetailsActivity;
import com.cyrivio.myhome.util.common.LogUtil;

public class GroupDetailsJsBean extends BaseJsBridge {
    private Context context;
    private String orderId;
    private String saleType;

    public GroupDetailsJsBean(Context context, String orderId, String saleType) {
        this.context = context;
        this.orderId = orderId;
        this.saleType = saleType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    @JavascriptInterface
    public void groupBuyNowPay(String s) {
        // Sale type "2" adds a sale_type extra and every other value leaves it out. Both paths
        // send business_type "4". saleType must be non-null here or equals throws.
        if (saleType.equals("2")) {
            context.startActivity(new Intent(context, SelectPayTypeActivity.class)
                    .putExtra("order_id", orderId)
                    .putExtra("from", "goodssingle")
                    .putExtra("sale_type", saleType)
                    .putExtra("business_type", "4"));
        } else {
            context.startActivity(new Intent(context, SelectPayTypeActivity.class)
                    .putExtra("order_id", orderId)
                    .putExtra("from", "goodssingle")
                    .putExtra("business_type", "4"));
        }
    }

    /**
     * This no-argument overload only logs; the overload taking an id is the one that opens
     * sharing.
     */
    @JavascriptInterface
    public void groupBuyInviteFriends() {
        LogUtil.info("groupBuyInviteFriends 成功");
    }

    @JavascriptInterface
    public void groupBuyInviteFriends(String id) {
        // Only a GrouponDetailsActivity host can show the share UI; the log line below runs either
        // way.
        if (context instanceof GrouponDetailsActivity) {
            // share
            ((GrouponDetailsActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((GrouponDetailsActivity) context).showShare();
                }
            });
        }
        LogUtil.info("groupBuyInviteFriends 成功id" + id);
    }
}
