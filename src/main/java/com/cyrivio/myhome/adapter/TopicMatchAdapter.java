/*
 * Binds a mixed list of topic, product, event, tab and expand/collapse rows. The layout is chosen
 * from each bean's item type, and inside some layouts the text also varies by the bean's separate
 * getType code. Types 0 and 1 are topic rows, 2 products, 3 events, 4 tab headers and 5 the toggle
 * row. The toggle's arrow drawables and their size are created lazily on first use and then reused
 * by every toggle row.
 */
package com.cyrivio.myhome.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.TopicMatchBean;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class TopicMatchAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<TopicMatchBean, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * Arrow size in px, computed from 13x7 dp on the first toggle bind; 0 means not yet computed.
     */
    private int arrowWidth;
    private int arrowHeight;
    /**
     * Cached arrows shared by all toggle rows; their bounds are set once, when each is loaded.
     */
    private Drawable upArrow;
    private Drawable downArrow;

    public TopicMatchAdapter(ArrayList<TopicMatchBean> data) {
        super(data);
        addItemType(1, R.layout.item_hot_topic);
        addItemType(0, R.layout.item_topic_match);
        addItemType(2, R.layout.item_product_match);
        addItemType(3, R.layout.item_event_match);
        addItemType(4, R.layout.item_at_tab);
        addItemType(5, R.layout.item_search_shrink);
    }
    
    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, TopicMatchBean item) {
        // Hot topic: a remote image with a placeholder on load error, the title and the formatted
        // post count.
        if (item.getItemType() == 1) {
            final ImageView iv = helper.getView(R.id.ivItemTopic);
            com.bumptech.glide.Glide.with(mContext).load(item.getImg()).error(R
                    .drawable.bg_place_color).into(iv);
            helper.setText(R.id.tvItemTopic, item.getTitle());
            helper.setText(R.id.tvItemCount, String.format(ResourceHelper.getString(R.string.text_dynamic_count),
                    item.getCountStr()));
        } else if (item.getItemType() == 0) {
            // Topic match rows always use the fixed topic icon instead of a remote image.
            ImageView iv = helper.getView(R.id.ivItemTopic);
            iv.setImageResource(R.mipmap.search_ic_topic);
            helper.setText(R.id.tvItemTopic, item.getTitle());
            // Type 100 shows the create-topic string and type 3 the post count. Any other type
            // clears the count text.
            if (item.getType() == 100) {
                helper.setText(R.id.tvItemCount, R.string.text_create_topic);
            } else if (item.getType() == 3) {
                helper.setText(R.id.tvItemCount, String.format(ResourceHelper.getString(R.string.text_dynamic_count),
                        item.getCountStr()));
            } else {
                helper.setText(R.id.tvItemCount, "");
            }
        } else if (item.getItemType() == 5) {
            // 设置收起提示
            TextView tv = helper.getView(R.id.tvShrink);
            // Type 101 shows the see-more text with a down arrow; any other type shows the
            // collapse text with an up arrow.
            if (item.getType() == 101) {
                tv.setText("查看更多");
                if (arrowWidth == 0 || arrowHeight == 0) {
                    arrowWidth = DensityUtil.dpToPx(mContext, 13);
                    arrowHeight = DensityUtil.dpToPx(mContext, 7);
                }
                if (downArrow == null) {
                    downArrow = ResourceHelper.getDrawable(R.mipmap.ic_arrow_down);
                    // setCompoundDrawables draws using the drawable's bounds, so they must be set
                    // or the arrow has zero size.
                    downArrow.setBounds(0, 0, arrowWidth, arrowHeight);
                }
                tv.setCompoundDrawables(null, null, downArrow, null);
            } else {
                tv.setText("收起");
                if (arrowWidth == 0 || arrowHeight == 0) {
                    arrowWidth = DensityUtil.dpToPx(mContext, 13);
                    arrowHeight = DensityUtil.dpToPx(mContext, 7);
                }
                if (upArrow == null) {
                    upArrow = ResourceHelper.getDrawable(R.mipmap.ic_arrow_up);
                    upArrow.setBounds(0, 0, arrowWidth, arrowHeight);
                }
                tv.setCompoundDrawables(null, null, upArrow, null);
            }
        } else if (item.getItemType() == 4) {
            helper.setText(R.id.tvTab, item.getTitle());
        } else if (item.getItemType() == 2) {
            final ImageView iv = helper.getView(R.id.ivItemTopic);
            com.bumptech.glide.Glide.with(mContext).load(item.getImg()).error(R
                    .drawable.bg_place_color).into(iv);
            helper.setText(R.id.tvItemTopic, item.getTitle());
            helper.setText(R.id.tvItemTopicSub, item.getSubtitle());
            // setGone's flag means visible, so the count view shows only for purchased products
            // and is gone otherwise.
            if (item.getIsPurchase()) {
                helper.setGone(R.id.tvItemCount, true);
            } else {
                helper.setGone(R.id.tvItemCount, false);
            }
        } else if (item.getItemType() == 3) {
            final ImageView iv = helper.getView(R.id.ivItemTopic);
            com.bumptech.glide.Glide.with(mContext).load(item.getImg()).error(R
                    .drawable.bg_place_color).into(iv);
            helper.setText(R.id.tvItemTopic, item.getTitle());
            // Event rows apply the same rule: the count view shows only when purchased.
            if (item.getIsPurchase()) {
                helper.setGone(R.id.tvItemCount, true);
            } else {
                helper.setGone(R.id.tvItemCount, false);
            }
        }
    }
}
