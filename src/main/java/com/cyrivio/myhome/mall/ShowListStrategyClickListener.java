/*
 * Opens the show-list strategy web page in H5StatusBarActivity. It picks a base host from the
 * saved environment setting, appends the strategy path, adds the common parameters through
 * AppSettingsHelper and passes the result as the h5Url extra.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.view.View;

import com.quariza.baselib.util.SpUtils2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.base.H5StatusBarActivity;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

@NBSInstrumented
class ShowListStrategyClickListener implements View.OnClickListener {
    final ShowListActivity activity;

    ShowListStrategyClickListener(ShowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        StringBuilder stringBuilder = new StringBuilder();
        if ("release".equals(SpUtils2.getValue(activity.context, "environment", ""))) {
            stringBuilder.append("https://m.shop.example");
        } else {
            stringBuilder.append("http://m.release.shop-staging.example");
        }
        stringBuilder.append("/tools/show/strategy");
        String url = AppSettingsHelper.appendCommonParams(stringBuilder.toString());
        LogUtil.info("url=" + url);
        activity.startActivity(new Intent(activity.context, H5StatusBarActivity.class).putExtra("h5Url", url));
        NBSEventTraceEngine.onClickEventExit();
    }
}
