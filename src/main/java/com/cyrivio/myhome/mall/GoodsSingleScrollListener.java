/*
 * Keeps GoodsSingleActivity's header in step with the NestedScrollView offset. On each change it
 * selects the tab for the section reached and fades the title bar and header in over the first 300
 * dp. It shows the bottom bar once scrolled about a screen height, and asks pageLoader for the
 * next recommendation page at the bottom. Tab indices shift up by one while experienceView is not
 * gone.
 */
package com.cyrivio.myhome.mall;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.dueeeke.videoplayer.player.VideoViewManager;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DensityUtil;

class GoodsSingleScrollListener implements NestedScrollView.OnScrollChangeListener {
    final GoodsSingleActivity activity;

    GoodsSingleScrollListener(GoodsSingleActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      // Sections are tested from the one furthest down (recommend, parameter, detail, experience),
      // so the deepest section already reached wins. The 86 dp offset matches the tab-click scroll
      // targets.
      if (scrollY >= activity.recommendView.getTop() - DensityUtil.dpToPx(activity.context, 86)) {//推荐
        if (activity.experienceView.getVisibility() == View.GONE) {
          activity.tabLayout.selectTab(3);
        } else {
          activity.tabLayout.selectTab(4);
        }
      } else if (scrollY >= activity.parameterView.getTop() - DensityUtil.dpToPx(activity.context, 86)){//参数
        if (activity.experienceView.getVisibility() == View.GONE) {
          activity.tabLayout.selectTab(2);
        } else {
          activity.tabLayout.selectTab(3);
        }
      }else if (scrollY >= activity.detailView.getTop() - DensityUtil.dpToPx(activity.context, 86)) {//详情
        if (activity.experienceView.getVisibility() == View.GONE) {
          activity.tabLayout.selectTab(1);
        } else {
          activity.tabLayout.selectTab(2);
        }
      } else if (activity.experienceView.getVisibility() != View.GONE && scrollY >= activity.experienceView.getTop() - DensityUtil.dpToPx(activity.context, 86)) {//体验
        // With experienceView gone, this range falls through to the first tab.
        if (activity.experienceView.getVisibility() == View.VISIBLE) {
          activity.tabLayout.selectTab(1);
        }
      } else {
        activity.tabLayout.selectTab(0);//商品
      }
      //顶部导航
      VideoViewManager.instance().getCurrentVideoPlayer();
      // Worked case: if 300 dp is 900 px, scrollY 450 gives alpha 0.5 on titleBar, titleText and
      // the white header. At 0 or less the title is hidden and the header shows img_bg_product
      // fully opaque.
      if (scrollY <= 0) {
        activity.titleBar.setAlpha(0f);
        activity.titleText.setAlpha(0f);
        activity.headerView.setBackgroundDrawable(ContextCompat.getDrawable(activity.context, R.mipmap.img_bg_product));
        activity.headerView.setAlpha(1f);
      } else if (scrollY <= DensityUtil.dpToPx(activity, 300)) {
        float percent =  (float) scrollY / DensityUtil.dpToPx(activity, 300);
        activity.titleBar.setAlpha(percent);
        activity.titleText.setAlpha(percent);
        activity.headerView.setBackgroundColor(Color.WHITE);
        activity.headerView.setAlpha(percent);
      } else {
        activity.titleBar.setAlpha(1f);
        activity.titleText.setAlpha(1f);
        activity.headerView.setBackgroundColor(Color.WHITE);
        activity.headerView.setAlpha(1f);
      }//底部bottom
      // The bottom bar appears once scrollY reaches the screen height minus the title bar height,
      // and hides again above that.
      if (scrollY >= DensityUtil.getScreenHeight(activity) - activity.titleBar.getHeight()) {
        activity.bottomBar.setVisibility(View.VISIBLE);
      } else {
        activity.bottomBar.setVisibility(View.GONE);
      }

      int last = DensityUtil.getScreenWidth(activity.context) / 2;
      // The bottom is reached when scrollY equals the content height minus the viewport height. A
      // next page is requested only while currentPage is below totalPages, and pageNumber is
      // incremented before the call.
      if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
        //底部加载更多
        if (activity.productAdapter == null || activity.productAdapter.getData() == null) return ;
        if (activity.currentPage < activity.totalPages) {
          activity.pageNumber ++;
          activity.pageLoader.loadRecommendGoods(activity.pageNumber, true);
        }
      }
    }
  }
