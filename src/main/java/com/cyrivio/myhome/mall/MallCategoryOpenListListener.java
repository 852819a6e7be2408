/*
 * Opens MallActivity for a tapped second-level category, passing the parent id as "id" and the
 * second-level id as "second_id".
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.mall.bean.MallClassSencondBean;

class MallCategoryOpenListListener implements BaseQuickAdapter.OnItemClickListener {
    final MallCategoryActivity activity;

    MallCategoryOpenListListener(MallCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds MallClassSencondBean items; any other item type
        // throws ClassCastException.
        MallClassSencondBean sencondBean = (MallClassSencondBean) adapter.getItem(position);
        String categoryId2 = sencondBean.getCategoryId2();
        String categoryId = sencondBean.getCategoryId();
        // Both ids must be non-empty, or the tap starts nothing.
        if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryId2)) {
            activity.startActivity(new Intent(activity, MallActivity.class).putExtra("id", categoryId).putExtra("second_id", categoryId2));
        }
    }
}
