/*
 * Binds product cards on a mall channel page. Each card has a square cover and an optional corner
 * label taken from the first icon in the item's icon list. It also shows the store avatar and
 * name, the title with an optional pre-sale image, either promotion tags or a highlight line, and
 * the current price. The screen width and the avatar border are created on the first bind and
 * reused after that. setSoldOutStyle runs last and recolors the title and price.
 */
package com.cyrivio.myhome.mall.adapter;

import com.cyrivio.myhome.util.common.AppSettingsHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.baselib.base.AppContextHolder;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.IconListEnity;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.mall.view.PromotionTagsView;
import com.cyrivio.myhome.util.transform.BorderTransformation;
import com.cyrivio.myhome.util.common.CenteredImageSpan;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.PriceFormatter;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

/**
 * 功能描述：商城频道页adapter
 */
public class MallChannelsAdapter extends BaseQuickAdapter<MallChannelsItemEntity, BaseViewHolder> {
    /**
     * Screen width in pixels, read on the first bind; 0 means it has not been read yet.
     */
    private int itemSize;
    /**
     * A 1 dp border in the line color drawn around store avatars; it is built on the first bind
     * because it needs mContext.
     */
    private BorderTransformation imageLoaderOptions;

    public MallChannelsAdapter(ArrayList<MallChannelsItemEntity> data) {
        super(R.layout.item_mall_small, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallChannelsItemEntity item) {
        if(itemSize==0){
            itemSize = DensityUtil.getScreenWidth(mContext);
        }

        if (imageLoaderOptions==null){
            imageLoaderOptions = new BorderTransformation(mContext, DensityUtil.dpToPx(mContext,1)
                    , ResourceHelper.getColor(R.color.line_channle2));
        }

        // Only the first icon in the list is shown; a null or empty list hides the label.
        if (item.getIcon_list()!=null&&item.getIcon_list().size()>0){
            ImageView lable_image_view = helper.getView(R.id.lable_image);
            lable_image_view.setVisibility(View.VISIBLE);
            // The label is a quarter of the width left after 39 dp of spacing, half the cover's
            // size. On a 1080 px screen where 39 dp is 117 px, that gives (1080 - 117) / 4 = 240
            // px, against a 481 px cover.
            int lable_image_width = (itemSize - DensityUtil.dpToPx(mContext, 39)) / 4;
            RelativeLayout.LayoutParams dimension_params = (RelativeLayout.LayoutParams) lable_image_view.getLayoutParams();
            dimension_params.width = lable_image_width;
            dimension_params.height = lable_image_width;
            lable_image_view.setLayoutParams(dimension_params);

            GlideImageLoader.loadImage(mContext,((IconListEnity) item.getIcon_list().get(0)).getIcon(),lable_image_view);

        }else {
            // setGone with false hides the view so it takes no space.
            helper.setGone(R.id.lable_image,false);
        }
        int dimension = (itemSize - DensityUtil.dpToPx(mContext, 39)) / 2;
        ImageView ivGiftSmall = helper.getView(R.id.ivGiftSmall);
        RelativeLayout.LayoutParams imgPar = (RelativeLayout.LayoutParams) ivGiftSmall.getLayoutParams();
        imgPar.width = dimension;
        imgPar.height = dimension;

        ivGiftSmall.setLayoutParams(imgPar);
        GlideImageLoader.loadImage(mContext, ImageUrlUtils.applyImageStyle(item.getCover(), 2), ivGiftSmall);


        // Without org info, the avatar and store name are both hidden. With it, both are shown and
        // the avatar falls back to brand_ic_normal.
        if (item.getOrg_info()==null){
            helper.setGone(R.id.ivGiftSmallAvatar,false);
            helper.setGone(R.id.tvGiftSmallTitle,false);
        }else {
            helper.setGone(R.id.ivGiftSmallAvatar,true);
            helper.setGone(R.id.tvGiftSmallTitle,true);

            GlideImageLoader.loadImageWithSizeAndTransforms(mContext,item.getOrgAvatar(),helper.<ImageView>getView(R.id.ivGiftSmallAvatar)
                    ,R.mipmap.brand_ic_normal,new BitmapTransformation[]{imageLoaderOptions});
            helper.setText(R.id.tvGiftSmallTitle,item.getOrg_info().getName());
        }


        TextView tvGiftSmallName = helper.getView(R.id.tvGiftSmallName);

        // Promotion items get the lab_presell image, 26 by 15 dp, placed before the title through
        // CenteredImageSpan.
        if (item.isPromotion()) {
                tvGiftSmallName.setText(CenteredImageSpan.buildImageText(3, R.mipmap.lab_presell, DensityUtil.dpToPx(AppContextHolder.application, 26), DensityUtil.dpToPx(AppContextHolder.application,
                        15), item.getProduct_info().getTitle()));

        } else {
            tvGiftSmallName.setText(item.getProduct_info().getTitle());
        }

        // When a tag row or highlight line sits under the title, the title is limited to one line;
        // otherwise it may take two.
        if (item.hasTag()||ValidationUtils.isNotNullOrPlaceholder(item.getProduct_info().getHighlight())){
            tvGiftSmallName.setMaxLines(1);
        }else {
            tvGiftSmallName.setMaxLines(2);
        }

        final TextView tvGiftSmallSub = helper.getView(R.id.tvGiftSmallSub);
        final PromotionTagsView tvGiftSmallPromotion = helper.getView(R.id.tvGiftSmallPromotion);
        // Tags and highlight share one slot: when tags exist they are shown and the highlight text
        // is hidden.
        if (item.hasTag()){
            tvGiftSmallSub.setVisibility(View.GONE);
            tvGiftSmallPromotion.setFlagsData(item.getFlags());
            tvGiftSmallPromotion.setVisibility(View.VISIBLE);
        }else {
            tvGiftSmallSub.setVisibility(View.VISIBLE);
            tvGiftSmallPromotion.setVisibility(View.GONE);
            tvGiftSmallSub.setText(item.getProduct_info().getHighlight());
        }
        ((TextView) helper.getView(R.id.tvGiftSmallPrice)).setText(AppSettingsHelper.formatPriceYuan(item.getPrice().getNow().longValue()));

        setSoldOutStyle(helper, item.isSellOut());
    }

    /**
     * Runs on every bind and sets colors in both branches. A sold-out item greys its name and
     * price, and the other branch restores the title color, so a reused holder never keeps another
     * item's grey.
     */
    private void setSoldOutStyle(BaseViewHolder helper, boolean isSellOut) {
        final TextView tvGiftSmallName = helper.getView(R.id.tvGiftSmallName);
        final TextView tvGiftSmallPrice = helper.getView(R.id.tvGiftSmallPrice);
        if (isSellOut){
            tvGiftSmallPrice.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
            tvGiftSmallName.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
        }else {
            tvGiftSmallPrice.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
            tvGiftSmallName.setTextColor(ResourceHelper.getColor(R.color.home_item_title));

        }
    }


}
