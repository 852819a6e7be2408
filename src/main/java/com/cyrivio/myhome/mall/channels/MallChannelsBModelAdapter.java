/*
 * Binds every channel item into one shared card layout and reshapes it per item. Type 15 becomes a
 * wide 16:9 subject banner that shows only its title. Any other type becomes a half-width product
 * tile with cover, brand avatar and name, title, a tag row or highlight, and price. Screen width
 * and the avatar border are computed on the first bind and reused. setItemVisibility switches
 * between the two shapes, and setPriceTextColor greys sold-out tiles.
 */
package com.cyrivio.myhome.mall.channels;

import com.cyrivio.myhome.util.common.AppSettingsHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.mall.view.PromotionTagsView;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.PriceFormatter;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.transform.BorderTransformation;

public class MallChannelsBModelAdapter extends BaseQuickAdapter<MallChannelsItemEntity, BaseViewHolder> {

    /**
     * Border transform for brand avatars, built on the first bind once mContext is available and
     * reused for every later item.
     */
    private BorderTransformation dividerDecoration;
    /**
     * Screen width in pixels; 0 means it has not been read yet.
     */
    private int screenWidth;

    public MallChannelsBModelAdapter() {
        super(R.layout.item_mall_channels_bmodel, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallChannelsItemEntity item) {
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        bindItem(helper, item, position);
    }

    private void bindItem(BaseViewHolder helper, MallChannelsItemEntity item, int position) {
        if (screenWidth == 0) {
            screenWidth = DensityUtil.getScreenWidth(mContext);
        }
        if (dividerDecoration == null) {
            dividerDecoration =
                    new BorderTransformation(mContext,
                            DensityUtil.dpToPx(mContext, 1.0F),
                            ResourceHelper.getColor(R.color.line_channle2));
        }

        if (item.getIcon_list() != null && item.getIcon_list().size() > 0) {
            ImageView imageView = helper.getView(R.id.lable_image);
            // Made visible explicitly because a reused holder may have had the label hidden.
            imageView.setVisibility(View.VISIBLE);

            // The label side is a quarter of the screen width less 38 dp: at 1080 px wide and
            // density 3, (1080 - 114) / 4 = 241 px after integer division.
            int width = (screenWidth -
                    DensityUtil.dpToPx(mContext, 38.0F))
                    / 4;
            int height = width;
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            linearParams.width = width;
            linearParams.height = height;
            imageView.setLayoutParams(linearParams);
            GlideImageLoader.loadImageFullCache(mContext, item.getIcon_list().get(0).getIcon(), imageView);
        } else {
            helper.setGone(R.id.lable_image, false);
        }
        // Type 15 hides the product views and sizes the image to full width less 30 dp, with
        // height 9/16 of that: 1080 - 90 = 990 px wide and 990 * 9 / 16 = 556 px high. Multiplying
        // before dividing keeps the integer result close.
        if (item.getType() == 15) {
            setItemVisibility(helper, false);
            helper.setText(R.id.item_brands_name, item.getModule_info().getTitle());
            ImageView ivGiftSmall = helper.getView(R.id.ivGiftSmall);
            RelativeLayout.LayoutParams limeLayoutParam = (RelativeLayout.LayoutParams) ivGiftSmall.getLayoutParams();
            limeLayoutParam.width = screenWidth - DensityUtil.dpToPx(mContext, 30.0F);
            limeLayoutParam.height = limeLayoutParam.width * 9 / 16;
            ivGiftSmall.setLayoutParams(limeLayoutParam);
            GlideImageLoader.loadRoundedAvatar(mContext, item.getSubjectImageUrl(), ivGiftSmall, 4);
        } else {
            setItemVisibility(helper, true);
            // Products use a square half of the width less 38 dp, for example (1080 - 114) / 2 =
            // 483 px, and pass 2 instead of 4 as the rounding argument.
            int width = (screenWidth - DensityUtil.dpToPx(mContext, 38.0F)) / 2;
            int height = width;
            //设置商品图片
            ImageView ivGiftSmall = helper.getView(R.id.ivGiftSmall);
            RelativeLayout.LayoutParams limeLayoutParam = (RelativeLayout.LayoutParams) ivGiftSmall.getLayoutParams();

            limeLayoutParam.width = width;
            limeLayoutParam.height = height;
            ivGiftSmall.setLayoutParams(limeLayoutParam);
            GlideImageLoader.loadRoundedAvatar(mContext, item.getCover(), ivGiftSmall, 2);

            //品牌名头像
            GlideImageLoader.loadImageWithSizeAndTransforms(mContext, item.getOrgAvatar(),
                    helper.getView(R.id.ivGiftSmallAvatar),
                    R.mipmap.brand_ic_normal,
                    new BitmapTransformation[]{dividerDecoration});

            //品牌名字
            helper.setText(R.id.tvGiftSmallTitle, item.getOrg_info().getName());

            TextView tvGiftSmallName = helper.getView(R.id.tvGiftSmallName);
            tvGiftSmallName.setText(item.getProduct_info().getTitle());
            // The name keeps two lines only when there is neither a tag row nor a highlight
            // accepted by isNotNullOrPlaceholder under it; otherwise it is cut to one line.
            if (item.hasTag() || ValidationUtils.isNotNullOrPlaceholder(item.getProduct_info().getHighlight())) {
                tvGiftSmallName.setMaxLines(1);
            } else {
                tvGiftSmallName.setMaxLines(2);
            }
            TextView tvGiftSmallSub = helper.getView(R.id.tvGiftSmallSub);
            PromotionTagsView tvGiftSmallPromotion = helper.getView(R.id.tvGiftSmallPromotion);
            // Tags replace the highlight line. With tags the flag row shows and the highlight is
            // hidden; without tags the highlight text is shown, even when it is empty.
            if (item.hasTag()) {
                tvGiftSmallSub.setVisibility(View.GONE);
                tvGiftSmallPromotion.setFlagsData(item.getFlags());
                tvGiftSmallPromotion.setVisibility(View.VISIBLE);
            } else {
                tvGiftSmallSub.setVisibility(View.VISIBLE);
                tvGiftSmallPromotion.setVisibility(View.GONE);
                tvGiftSmallSub.setText(item.getProduct_info().getHighlight());
            }

            TextView tvGiftSmallPrice = helper.getView(R.id.tvGiftSmallPrice);
            tvGiftSmallPrice.setText(AppSettingsHelper.formatPriceYuan(item.getPrice().getNow()));

            setPriceTextColor(helper, item.isSellOut());
        }

    }


    /**
     * true shows the product views and hides the banner title; false does the reverse. The label
     * and main images are left alone because both shapes use them.
     */
    private void setItemVisibility(BaseViewHolder holder, boolean isTrue) {

        holder.setGone(R.id.item_brands_name, !isTrue);
        holder.setGone(R.id.ivGiftSmallAvatar, isTrue);
        holder.setGone(R.id.tvGiftSmallTitle, isTrue);
        holder.setGone(R.id.tvGiftSmallName, isTrue);
        holder.setGone(R.id.tvGiftSmallSub, isTrue);
        holder.setGone(R.id.tvGiftSmallPromotion, isTrue);
        holder.setGone(R.id.tvGiftSmallPrice, isTrue);

    }

    /**
     * Sold-out tiles use the content colour for name and price. Both branches set colours because
     * a reused holder keeps the previous item's colour.
     */
    private void setPriceTextColor(BaseViewHolder helper, boolean isSoldOut) {
        TextView tvGiftSmallName = helper.getView(R.id.tvGiftSmallName);
        TextView tvGiftSmallPrice = helper.getView(R.id.tvGiftSmallPrice);


        if (isSoldOut) {
            tvGiftSmallPrice.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
            tvGiftSmallName.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
        } else {
            tvGiftSmallPrice.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
            tvGiftSmallName.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
        }
    }

}
