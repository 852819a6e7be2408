/*
 * Opens a new GoodsSingleActivity for a tapped recommended product. The product id comes from the
 * MallChannelsItemEntity at that position in activity.productAdapter, not from the adapter passed
 * in, and no header offset is applied.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.view.View;

import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;

class GoodsSingleOpenDetailListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
  final GoodsSingleActivity activity;

  GoodsSingleOpenDetailListener(GoodsSingleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
    Intent intent = new Intent(activity.context, GoodsSingleActivity.class);
    intent.putExtra("product_id",
        ((MallChannelsItemEntity) activity.productAdapter.getItem(position)).getProduct_info().getProduct_id());
    activity.startActivity(intent);
  }
}
