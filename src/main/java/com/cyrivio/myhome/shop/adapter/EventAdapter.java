/*
 * Binds event cards with a title, an optional brief and a cover image sized from the screen width.
 * A bottom line and a button take their labels from EventEnrollHelper, based on the event's join,
 * enroll and event states and its enrollment count and limit. A card without extra data, or one
 * for which the helper returns no labels, shows neither bottom view.
 */
package com.cyrivio.myhome.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.event.bean.EventBean;
import com.cyrivio.myhome.event.enroll.EventEnrollHelper;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.ArrayList;

public class EventAdapter extends BaseQuickAdapter<EventBean, BaseViewHolder> {

    public EventAdapter(int layoutResId, ArrayList<EventBean> data) {
        super(layoutResId, data);
    }

    private int itemWidth;

    @Override
    protected void convert(BaseViewHolder helper, EventBean item) {
        helper.setText(R.id.tvShopEventTitle, item.getEntityTitle());
        // BaseQuickAdapter's setGone shows the view when passed true and hides it with GONE when
        // passed false.
        if (ValidationUtils.isNotNullOrPlaceholder(item.getEntityBrief())) {
            helper.setGone(R.id.tvShopEventContent, true);
            helper.setText(R.id.tvShopEventContent, item.getEntityBrief());
        } else {
            helper.setGone(R.id.tvShopEventContent, false);
        }
        ImageView ivShopEvent = (ImageView) helper.getView(R.id.ivShopEvent);
        View tvTitleTop = helper.getView(R.id.tvTitleTop);
        // The top title view is always hidden in this list.
        tvTitleTop.setVisibility(View.GONE);
        RelativeLayout.LayoutParams ivShopEventParams =
                (RelativeLayout.LayoutParams) ivShopEvent.getLayoutParams();
        // Screen width is read only once. The image is that width less 30 dp, and its height is
        // 0.56 of the full screen width. For example, 1080 px at density 3 gives 990 by 604 px.
        if (itemWidth == 0) {
            itemWidth = DensityUtil.getScreenWidth(mContext);
        }
        ivShopEventParams.width = itemWidth - DensityUtil.dpToPx(mContext, 30.0F);
        ivShopEventParams.height = (int) (itemWidth * 0.56);
        ivShopEvent.setLayoutParams(ivShopEventParams);
        com.bumptech.glide.Glide.with(mContext).load(item.getListImage()).placeholder(R.drawable.bg_place_color).into(ivShopEvent);
        EventBean.EntityExtra extra = item.getEntity_extra();
        // Index 0 of the labels is the bottom line's text, which is formatted with the activity
        // begin time. Index 1 is the button text.
        String[] buttonLabels = extra == null ? null : EventEnrollHelper.getButtonLabels(
                item.isJoin(),
                item.getEnrollState(),
                item.getEventState(),
                extra.getEnroll_num(),
                extra.getEnroll_limit()
        );
        TextView tvEventBottom = (TextView) helper.getView(R.id.tvEventBottom);
        TextView btnEventBottom = (TextView) helper.getView(R.id.btnEventBottom);
        if (buttonLabels == null) {
            tvEventBottom.setVisibility(View.GONE);
            btnEventBottom.setVisibility(View.GONE);
        } else {
            tvEventBottom.setVisibility(View.VISIBLE);
            btnEventBottom.setVisibility(View.VISIBLE);
            btnEventBottom.setText(buttonLabels[1]);

            if (extra != null) {
                tvEventBottom.setText(
                        EventEnrollHelper.formatEnrollTime(buttonLabels[0], extra.getActivityBeginTime()));
            } else {
                tvEventBottom.setText(buttonLabels[0]);
            }
        }
    }
}
