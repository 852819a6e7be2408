/*
 * Binds comment rows for a dynamic's detail list. Every row gets a circle-cropped avatar, a badge
 * chosen from brand level and account type, and the author name, and tapping the avatar or the
 * name opens that user's homepage directly. Rows of item type 0 also get a hot tag, rich-text
 * content, a relative time, the praise count and icon, and a delete icon. Praise, delete and
 * long-press taps on those rows go to the host's child click and long-click listeners by view id
 * rather than being handled here.
 */
package com.cyrivio.myhome.life.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

public class DynamicDetailAdapter extends BaseMultiItemQuickAdapter<DynamicDetailBean, BaseViewHolder> {

    /**
     * Hands the base a null data list and registers no item layouts in this constructor.
     */
    protected DynamicDetailAdapter() {
        super(null);
    }
    @Override
    protected void convert(BaseViewHolder helper, DynamicDetailBean item) {
        ImageView ivItemDDAvatar = helper.getView(R.id.ivItemDDAvatar);
        GlideImageLoader.loadImageWithTransforms(mContext, item.getAvatar(), ivItemDDAvatar, new BitmapTransformation[]{new CircleCropTransform(mContext)});

        ContentStyleHelper.setContentIconPlaceholder(helper.getView(R.id.ivItemDDBadge), item.getBrandLevel(), item.getAccountType());

        TextView tvItemDDName = helper.getView(R.id.tvItemDDName);
        tvItemDDName.setText(item.getName());

        // The avatar and the name share one action, and both wrap it in the trace engine's enter
        // and exit calls so the click is recorded around the navigation.
        ivItemDDAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.openHomepageById(mContext, item.getUserId());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        helper.setOnClickListener(R.id.tvItemDDName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.openHomepageById(mContext, item.getUserId());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Only type 0 gets the hot tag, content, time, praise and delete binding; rows of any
        // other type show just the avatar, badge and name.
        if (item.getItemType() == 0) {
            View tvHot = helper.getView(R.id.tvHot);
            if (tvHot != null) {
                // A missing entity_extra counts as not hot, so the tag is hidden rather than the
                // lookup failing.
                if (item.getEntity_extra() != null && item.getEntity_extra().getComment_essence() == 1) {
                    tvHot.setVisibility(View.VISIBLE);
                } else {
                    tvHot.setVisibility(View.GONE);
                }
            }
            TextView tvItemDDContent = helper.getView(R.id.tvItemDDContent);
            CommonViewHelper.setRichText(tvItemDDContent, item.getContent(), null);
            //tvItemDDTime 评论时间
            helper.setText(R.id.tvItemDDTime, TimeFormatUtils.formatRelativeDate(item.getDate(), true));

            int pCount = item.getpCount();
            // A count of zero or less shows an empty label instead of "0"; for example, 12 shows
            // "12".
            if (pCount > 0) {
                helper.setText(R.id.tvItemDDPraise, pCount + "");
            } else {
                helper.setText(R.id.tvItemDDPraise, "");
            }
            ImageView ivItemDDPraise = helper.getView(R.id.ivItemDDPraise);
            if (item.getPraised()) {
                ivItemDDPraise.setImageResource(R.mipmap.life_ic_praise_sel);
            } else {
                ivItemDDPraise.setImageResource(R.mipmap.life_ic_praise);
            }
            // These ids go to the adapter's child click listener, which tells praise apart from
            // delete by view id.
            helper.addOnClickListener(new int[]{R.id.ivItemDDPraise});
            helper.addOnClickListener(new int[]{R.id.tvItemDDPraise});

            // The delete icon is shown and made clickable only when the stored user id equals the
            // row's author id; otherwise it is hidden.
            if (AppSettingsHelper.getUserId().equals(item.getUserId())) {
                helper.setGone(R.id.ivItemDDDelete, true);
                helper.addOnClickListener(new int[]{R.id.ivItemDDDelete});
            } else {
                helper.setGone(R.id.ivItemDDDelete, false);
            }

            // Long presses on all five views, including a hidden delete icon, are routed to the
            // adapter's child long-click listener.
            helper.addOnLongClickListener(R.id.ivItemDDAvatar);
            helper.addOnLongClickListener(R.id.tvItemDDName);
            helper.addOnLongClickListener(R.id.ivItemDDPraise);
            helper.addOnLongClickListener(R.id.tvItemDDPraise);
            helper.addOnLongClickListener(R.id.ivItemDDDelete);
        }
    }
}
