/*
 * Keeps the food list and the category header in step while scrolling. After a category tap has
 * requested a scroll, the first onScrolled call finishes moving the target row to the top.
 * Otherwise each scroll reads the row under the header's centre and selects the category matching
 * that row's content description.
 */
package com.cyrivio.myhome.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ShopFoodListScrollListener extends RecyclerView.OnScrollListener {
    final ShopFoodListActivity activity;

    ShopFoodListScrollListener(ShopFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // needScroll is cleared at once, so the correction runs only once per request.
        if (activity.needScroll) {
            activity.needScroll = false;
            //获取要置顶的项在当前屏幕的位置，targetPosition是记录的要置顶项在RecyclerView中的位置
            int n = activity.targetPosition - activity.layoutManager.findFirstVisibleItemPosition();
            // The target must be a laid-out child on screen. If it is above the first visible row
            // or past the last child, n falls outside 0 to childCount-1 and nothing moves.
            // Example: target 12 with first visible row 9 gives child 3.
            if (0 <= n && n < recyclerView.getChildCount()) {
                //获取要置顶的项顶部离RecyclerView顶部的距离
                int top = recyclerView.getChildAt(n).getTop();
                //最后的移动
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // Samples the point 5px below the list top, halfway across the header's width, and
            // passes that row's content description to selectByText.
            View stickyInfoView = recyclerView.findChildViewUnder(activity.categoryHeader.getMeasuredWidth() / 2, 5);
            if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                activity.categoryAdapter.selectByText(String.valueOf(stickyInfoView.getContentDescription()));
            }

            View transInfoView = recyclerView.findChildViewUnder(activity.categoryHeader.getMeasuredWidth() / 2, activity.categoryHeader.getMeasuredHeight() + 1);
            if (transInfoView != null && transInfoView.getTag() != null) {
                int transViewStatus = (int) transInfoView.getTag();
                int dealtY = transInfoView.getTop() - activity.categoryHeader.getMeasuredHeight();
            }
        }
    }
}
