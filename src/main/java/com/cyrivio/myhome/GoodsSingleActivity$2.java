/*
 * When the rlPara child view is tapped, opens GoodsParameterActivity with the whole goodsBean
 * passed as a Serializable extra under "bean". If the goods data has no parameters, it shows a
 * toast instead.
 */
package com.cyrivio.myhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class GoodsSingleActivity$2 implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
        final GoodsSingleActivity activity;

        GoodsSingleActivity$2(GoodsSingleActivity GoodsSingleActivity) {
            activity = GoodsSingleActivity;
        }

        @Override
        public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // Taps on other child views, or taps made while goodsBean is still null, do nothing.
            if (view.getId() == R.id.rlPara && activity.goodsBean != null) {
                // A null parameter list and an empty one are treated alike, so the parameter
                // screen never opens with nothing to show.
                if (activity.goodsBean.getData().getParams() == null || activity.goodsBean.getData().getParams().size() == 0) {
                    activity.showToast("没有参数信息");
                    return;
                }
                Bundle localBundle = new Bundle();
                localBundle.putSerializable("bean", activity.goodsBean);
                activity.startActivity(new Intent(activity, GoodsParameterActivity.class).putExtras(localBundle));
            }
        }
    }
