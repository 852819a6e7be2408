/*
 * Keeps the preview activity's UI in step with the pager. On each page selection it stores the
 * position on the activity, rebinds the share button, updates the description and the page
 * indicator, and posts the position over RxBus when a source item id is set. The share button is
 * disabled while the pager is dragging or settling.
 */
package com.cyrivio.myhome.ninegrid;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.SwitchItemImageBean;
import com.cyrivio.myhome.util.common.LogUtil;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final WhImagePreviewActivity activity;
    final TextView shareView;
    final TextView pageIndicator;


    PageChangeListener(WhImagePreviewActivity activity, TextView shareView, TextView pageIndicator) {
        this.activity = activity;
        this.shareView = shareView;
        this.pageIndicator = pageIndicator;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentItem = position;
        // A new share listener is bound on each selection; it reads activity.currentItem only when
        // clicked.
        shareView.setOnClickListener(new PageShareClickListener(this));
        activity.descriptionView.setText(activity.imageInfoList.get(position).getDescription());
        // Shown one-based: position 0 of a 5-image list is formatted with 1 and 5.
        pageIndicator.setText(String.format(activity.getString(R.string.select), (activity.currentItem + 1),
                activity.imageInfoList.size()));
        // Posts only when sourceItemId is nonzero.
        if (activity.sourceItemId != 0) {
            RxBus.get().post("switch_item_image_position", new SwitchItemImageBean(activity.currentItem, activity.sourceItemId));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        LogUtil.info("state=" + state);
        // 翻页滚动过程中禁用分享按钮
        if (state == ViewPager.SCROLL_STATE_IDLE) {
        shareView.setEnabled(true);
        } else {
        shareView.setEnabled(false);
        }
    }
}
