/*
 * Handles taps on second-level category items that carry a route string. AppProtocolRouter turns
 * the route into an Intent, and the activity launches it.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.mall.bean.MallClassSencondBean;
import com.cyrivio.myhome.util.common.AppProtocolRouter;

class MallCategoryOpenRouteListener implements BaseQuickAdapter.OnItemClickListener {
    final MallCategoryActivity activity;

    MallCategoryOpenRouteListener(MallCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MallClassSencondBean sencondBean = (MallClassSencondBean) adapter.getItem(position);
        Intent intent = new AppProtocolRouter(activity).getIntentFromString(sencondBean.getRoute());
        // When the router returns no intent, the tap has no effect.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
