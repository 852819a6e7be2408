/*
 * On click, opens the coupon rules page in H5DetailsActivity with a fixed title. The URL is made
 * of a host picked by environment, the rules path, and the common parameters added by
 * AppSettingsHelper. It is logged before the screen starts.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.view.View;

import com.quariza.baselib.util.SpUtils2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

@NBSInstrumented
class CouponListRulesClickListener implements View.OnClickListener {
    final CouponListActivity activity;

    CouponListRulesClickListener(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        StringBuilder sb = new StringBuilder();
        // Only a stored environment of release picks the production host; any other value, or no
        // value, picks the staging host.
        if ("release".equals(SpUtils2.getValue(activity, "environment", ""))) {
            sb.append("https://m.shop.example");
        } else {
            sb.append("http://m.staging.example");
        }
        sb.append("/coupon_rules");
        String url = AppSettingsHelper.appendCommonParams(sb.toString());
        LogUtil.info("url=" + url);
        activity.startActivity(new Intent(activity.context, H5DetailsActivity.class).putExtra("topTitle", "使用规则").putExtra("h5Url", url));
        NBSEventTraceEngine.onClickEventExit();
    }
}
