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
class ShowListActivity$2 implements View.OnClickListener {
    final ShowListActivity this$0;

    ShowListActivity$2(ShowListActivity showListActivity) {
        this.this$0 = showListActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        StringBuilder stringBuilder = new StringBuilder();
        // Only the exact stored value "release" selects the production host. A missing value
        // defaults to "" and therefore to staging.
        if ("release".equals((String) SpUtils2.getValue(this.this$0.context, "environment", ""))) {
            stringBuilder.append("https://m.shop.example");
        } else {
            stringBuilder.append("http://m.release.shop-staging.example");
        }
        stringBuilder.append("/tools/show/strategy");
        // Common parameters are appended after the path so they apply to the complete URL.
        String url = AppSettingsHelper.appendCommonParams(stringBuilder.toString());
        LogUtil.info("url=" + url);
        this.this$0.startActivity(new Intent(this.this$0.context, H5StatusBarActivity.class).putExtra("h5Url", url));
        NBSEventTraceEngine.onClickEventExit();
    }
}
