/*
 * Shows second-level category items in one of two forms, chosen by setViewType. With 1, each item
 * is a 90 dp grid cell with an image and a title. Any other value shows a centered banner image
 * sized from the screen width. The type starts at 0, so the banner form applies until
 * setViewType(1) is called; convert reads it on each bind.
 */
package com.cyrivio.myhome.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.MallClassSencondBean;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.List;

/**
 * 功能描述：商城分类适配器
 */

public class MallClassAdapter extends BaseQuickAdapter<MallClassSencondBean, BaseViewHolder> {
    /**
     * 1 selects the grid cell form; any other value, including the default 0, selects the banner
     * form.
     */
    private int viewType;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public MallClassAdapter(int layoutResId, List<MallClassSencondBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MallClassSencondBean item) {
        if (viewType == 1) {
            TextUtils.isEmpty(item.getImage());
            ImageView giftImage = helper.getView(R.id.ivGClass);
            String url = ImageUrlUtils.applyImageStyle(item.getImage(), 2);
            // Loads with fitCenter and shows a solid color placeholder while the request runs.
            Glide.with(mContext).load(url).fitCenter().placeholder(R.color.home_dot_nor).into(helper.<ImageView>getView(R.id.ivGClass));

            View viewRoot = helper.getView(R.id.gridRoot);

            // New layout params are built on each bind, so an even cell never keeps a margin set
            // on an earlier odd one.
            ViewGroup.LayoutParams layPar = new RecyclerView.LayoutParams(DensityUtil.dpToPx(mContext, 90), ViewGroup.LayoutParams.WRAP_CONTENT);
            int position = helper.getAdapterPosition();
            // Odd positions, the second cell of each pair, get a left margin of 9% of the screen
            // width; (int)(1080 × 0.09) = 97 px.
            if (position % 2 == 1) {
                ((RecyclerView.LayoutParams) layPar).setMargins((int) ((DensityUtil.getScreenWidth(mContext)) * 0.09), 0, 0, 0);
            }
            viewRoot.setLayoutParams(layPar);

            TextView tvGClassName = helper.getView(R.id.tvGClassName);
            // An empty title writes "" so a recycled cell drops the old name.
            if (!TextUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.tvGClassName, item.getTitle());
            } else {
                helper.setText(R.id.tvGClassName, "");
            }
        }else {
            // An item with an empty image hides the banner image.
            if (!TextUtils.isEmpty(item.getImage())) {
                //先算出banner大小
                int bannerWidth = (int) ((DensityUtil.getScreenWidth(mContext)) * 0.653);
                // The banner is 65.3% of the screen wide with a width-to-height ratio of 2.07; on
                // a 1080 px screen that is 705 by 340 px after truncation.
                int bannerHeight = (int) (bannerWidth / 2.07);


               ImageView ivItemBanner = helper.getView(R.id.ivItemBanner);
                // Made visible here because a recycled view may have been hidden by the
                // empty-image branch.
                ivItemBanner.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                int position = helper.getAdapterPosition();
                // The first banner gets 20 dp of top space and later ones get 12 dp.
                if (position == 0) {
                    params.setMargins(0,DensityUtil.dpToPx(mContext,20),0,0);
                }else {
                    params.setMargins(0,DensityUtil.dpToPx(mContext,12),0,0);
                }

                ivItemBanner.setLayoutParams(params);
                String url = ImageUrlUtils.applyImageStyle(item.getImage(), 3);
                Glide.with(mContext).load(url).fitCenter().placeholder(R.color.home_dot_nor).into(helper.<ImageView>getView(R.id.ivItemBanner));
            } else {
                helper.getView(R.id.ivItemBanner).setVisibility(View.GONE);
            }
        }

    }
}
