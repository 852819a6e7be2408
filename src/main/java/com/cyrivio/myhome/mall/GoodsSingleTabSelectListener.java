/*
 * Reacts to tab selection on the goods detail page. It first records a burying event (58,
 * "product_detail", "click") carrying productId and the tab name, then smooth-scrolls to the
 * matching section. Tabs are matched by label text rather than index, so the index shift caused by
 * experienceView doesn't affect this path. A label with no match only records the event.
 */
package com.cyrivio.myhome.mall;

import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.view.GoodsTabLayout;

class GoodsSingleTabSelectListener implements GoodsTabLayout.OnTabSelectListener {
        final GoodsSingleActivity activity;

        GoodsSingleTabSelectListener(GoodsSingleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTabSelected(int position, String tab_name) {
          BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
          buryingExtraBean.setProduct_id(activity.productId);
          buryingExtraBean.setTab_name(tab_name);
          BuryingUploader.recordBurying(activity.context, 58, "product_detail",
              "click", buryingExtraBean);
          if ("商品".equals(tab_name)) {
            // "商品" scrolls to the very top; every other target subtracts the same 86 dp used by
            // GoodsSingleScrollListener, so landing on a section selects that same tab.
            activity.scrollView.smoothScrollTo(0, 0);
          } else if ("秀体验".equals(tab_name)) {
            activity.scrollView.smoothScrollTo(0, activity.experienceView.getTop() - DensityUtil.dpToPx(activity.context, 86));
          } else if ("详情".equals(tab_name)) {
            activity.scrollView.smoothScrollTo(0, activity.detailView.getTop() - DensityUtil.dpToPx(activity.context, 86));
            LogUtil.info("2top====" + activity.detailView.getTop());
          } else if ("推荐".equals(tab_name)) {
            activity.scrollView.smoothScrollTo(0, activity.recommendView.getTop() - DensityUtil.dpToPx(activity.context, 86));
          }else if ("参数".equals(tab_name)) {
            activity.scrollView.smoothScrollTo(0, activity.parameterView.getTop() - DensityUtil.dpToPx(activity.context, 86));
          }
        }
      }
