/*
 * Handles taps on whole rows of GoodsSingleActivity's goods list by each row's view type. Type 7
 * opens a customer-service chat with the product title, the "¥"-prefixed minimum option price, the
 * list head image and the share URL. Types 2 and 5 pass the bean and the unadjusted position to
 * activity.handleBeanClick, and any other type is ignored.
 */
package com.cyrivio.myhome.mall;

import android.view.View;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.GoodsSingleAdapterBean;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

class GoodsSingleItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
  final GoodsSingleActivity activity;

  GoodsSingleItemClickListener(GoodsSingleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
    // The bean is read at position, but view types are looked up at getHeaderLayoutCount() plus position.
    GoodsSingleAdapterBean bean = (GoodsSingleAdapterBean)adapter.getItem(position);
    if (adapter.getItemViewType(adapter.getHeaderLayoutCount() + position) == 7) {
      // The chat needs productInfo, so until it has loaded the tap only shows a loading tip.
      if (activity.productInfo == null) {
        CommonViewHelper.showToastRes(R.string.tip_product_info_loading);
        return;
      }
      AppSettingsHelper.startLinkChatWithCs(activity,
          activity.productInfo.getData().getBasic().getTitle(),
          "¥" + AppSettingsHelper.formatPriceYuan(activity.goodsInfo.getOptionsMinPrice()),
          activity.productInfo.getData().getBasic().getList_headimg(),
          activity.productInfo.getData().getShare_url());
    } else if (adapter.getItemViewType(adapter.getHeaderLayoutCount() + position) == 2
        || adapter.getItemViewType(adapter.getHeaderLayoutCount() + position) == 5) {
      activity.handleBeanClick(bean, position);
    }
  }
}
