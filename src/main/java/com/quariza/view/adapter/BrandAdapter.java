/*
 * Binds a list of brands: each row shows an avatar, name, rank badge, follower and product counts,
 * a follow button and a nested three-column grid of that brand's products. convert wires the
 * follow button to followBrand. followBrand hides the button at once and calls
 * CommonServiceNetUtils.newFollowUser. On success it marks every matching entity in getData() as
 * followed, so later binds keep the button hidden; on failure it shows the button again. The
 * nested BrandProductAdapter sizes each product image from the screen width and opens the product
 * detail page on tap.
 */
package com.quariza.view.adapter;

import com.cyrivio.myhome.util.common.AppSettingsHelper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.api.netUtils.CommonServiceNetUtils;
import com.quariza.entity.BrandListEntity;
import com.quariza.entity.BrandProdctInfoEntity;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.NumberFormatUtils;
import com.cyrivio.myhome.util.common.PriceFormatter;

import java.util.List;

public class BrandAdapter extends BaseQuickAdapter<BrandListEntity, BaseViewHolder> {
    public BrandAdapter(List<BrandListEntity> data) {
        super(R.layout.item_recy_brands, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final BrandListEntity item) {
        GlideImageLoader.loadImageWithBorder(mContext, ImageUrlUtils.applyImageStyle(item.getProfile_picture(), 12),
                (ImageView) helper.getView(R.id.item_brands_avatar));
        helper.setText(R.id.item_brands_name, item.getName());
        // setGone shows the view when the condition is true, so the badge appears only for rank 1.
        helper.setGone(R.id.item_brands_badge, 1 == item.getRank());

        // Both counts pass through NumberFormatUtils.toKString, and the two labels share one
        // string separated by a double space.
        String fullText = "粉丝" + " " + NumberFormatUtils.toKString(item.getFollowed_count()) + "  在售商品" + " " +
                NumberFormatUtils.toKString(item.getProduct_count());
        TextView followText = helper.getView(R.id.item_brands_follow_text);
        followText.setText(fullText);

        //关注
        helper.setGone(R.id.btnItemFollow, item.getFollow_status() == 0);
        // The follow button is visible only while follow_status is 0. The click passes the button
        // view itself so that followBrand can hide and restore it.
        helper.getView(R.id.btnItemFollow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click body is bracketed by NBSEventTraceEngine enter and exit calls; new
                // click code belongs between the two.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                followBrand(item.getOrg_user_id(), helper.getView(R.id.btnItemFollow));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        RecyclerView recyclerView = helper.getView(R.id.item_recycler);

        // A null or empty product list hides the grid. Otherwise a new three-column
        // BrandProductAdapter is built on each bind and replaces whatever the recycled row held.
        if (item.getProduct_list() != null && item.getProduct_list().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setAdapter(new BrandProductAdapter(item.getProduct_list()));
        } else recyclerView.setVisibility(View.GONE);

        //跳品牌主页
        helper.getView(R.id.item_brand_layout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //跳品牌主页
                ActivityNavigator.openHomepageByIdTyped(mContext, item.getOrg_user_id());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    //关注
    private void followBrand(String id, View btnItemFollow) {

        // Hiding the button before the request returns stops a second follow tap while the first
        // is pending; onFailed makes it visible again.
        btnItemFollow.setVisibility(View.GONE);
        CommonServiceNetUtils.newFollowUser(id, new CommonServiceNetUtils.CommonNetCallback() {
            @Override
            public void onSuccess(Object object) {
                CommonViewHelper.showToastIfValid("关注成功");
                btnItemFollow.setVisibility(View.GONE);
                // The list is changed in place without a notify call, so the flag only takes
                // effect when rows are bound again, where follow_status 1 keeps the button gone.
                // Every entity with the same org_user_id is marked, so duplicates stay consistent.
                for (BrandListEntity entity : getData()) {
                    if (id.equals(entity.getOrg_user_id())) entity.setFollow_status(1);
                }
            }

            @Override
            public void onFailed(String... errorDetails) {
                btnItemFollow.setVisibility(View.VISIBLE);
                CommonViewHelper.showToastIfValid("关注失败");
            }
        });
    }

    public static class BrandProductAdapter extends BaseQuickAdapter<BrandProdctInfoEntity, BaseViewHolder> {

        /**
         * Screen width in pixels, read on the first bind and then reused; 0 means it has not been
         * read yet.
         */
        private int itemWidth;

        public BrandProductAdapter(List<BrandProdctInfoEntity> data) {
            super(R.layout.item_recy_brands_childimge, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final BrandProdctInfoEntity item) {
            if (itemWidth == 0) {
                itemWidth = DensityUtil.getScreenWidth(mContext);
            }
            // The image is sized, loaded and made clickable only when product_info has at least
            // one image; the price below is set either way.
            if (item.getProduct_info() != null && item.getProduct_info().getImgs() != null &&
                    item.getProduct_info().getImgs().size() > 0) {
                ImageView imageView = helper.getView(R.id.item_image);
                // Three square tiles share the screen width minus 36dp. For example, a 1080px
                // screen at density 3 gives (1080 - 108) / 3 = 324px per side.
                int width = (itemWidth - DensityUtil.dpToPx(mContext, 36)) / 3;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                imageView.setLayoutParams(layoutParams);
                GlideImageLoader.loadRoundedAvatar(mContext, ImageUrlUtils.applyImageStyle(
                        item.getProduct_info().getImgs().get(0), 15)
                        , imageView, 4);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The product id becomes a string by concatenation with an empty string,
                        // and an empty second argument is passed with it.
                        GoodsSingleDetailActivity.Companion.start(item.getProduct_info().getProduct_id() + "",
                                "", mContext);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
            helper.setText(R.id.item_text_price, AppSettingsHelper.formatPriceYuan(item.getPrice()));
        }
    }
}
