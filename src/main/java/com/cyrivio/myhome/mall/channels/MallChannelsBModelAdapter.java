package com.cyrivio.myhome.mall.channels;

import com.cyrivio.myhome.util.common.AppSettingsHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.a.a.b_2;
import com.b.a.a.a.c_2;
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

/**
 * Single-layout adapter. Products get a square image half the usable width, and type 15 gets a
 * 16:9 subject banner.
 */
public class MallChannelsBModelAdapter extends b_2<MallChannelsItemEntity, c_2> {

    private BorderTransformation dividerDecoration;
    private int screenWidth;

    public MallChannelsBModelAdapter() {
        super(R.layout.item_mall_channels_bmodel, null);
    }

    @Override
    protected void a(c_2 helper, MallChannelsItemEntity item) {
        int position = helper.getLayoutPosition() - k();
        bindItem(helper, item, position);
    }

    private void bindItem(c_2 helper, MallChannelsItemEntity item, int position) {
        // Screen width and the 1 dp avatar border are made once on first bind and reused for every
        // item. A width of 0 is measured again on the next bind.
        if (screenWidth == 0) {
            screenWidth = DensityUtil.getScreenWidth(b_5);
        }
        if (dividerDecoration == null) {
            dividerDecoration =
                    new BorderTransformation(b_5,
                            DensityUtil.dpToPx(b_5, 1.0F),
                            ResourceHelper.getColor(R.color.line_channle2));
        }

        if (item.getIcon_list() != null && item.getIcon_list().size() > 0) {
            ImageView imageView = helper.a(R.id.lable_image);
            imageView.setVisibility(View.VISIBLE);

            // The label is a quarter of screen width less 38 dp. For example, 1080 px less 114 px
            // (38 dp at density 3) gives 966 / 4 = 241 px square, after integer division.
            int width = (screenWidth -
                    DensityUtil.dpToPx(b_5, 38.0F))
                    / 4;
            int height = width;
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            linearParams.width = width;
            linearParams.height = height;
            imageView.setLayoutParams(linearParams);
            GlideImageLoader.loadImageFullCache(b_5, item.getIcon_list().get(0).getIcon(), imageView);
        } else {
            helper.a(R.id.lable_image, false);
        }
        // Type 15 hides the product views and shows only the module title with the banner.
        if (item.getType() == 15) {
            setItemVisibility(helper, false);
            helper.a(R.id.item_brands_name, item.getModule_info().getTitle());
            ImageView ivGiftSmall = helper.a(R.id.ivGiftSmall);
            RelativeLayout.LayoutParams limeLayoutParam = (RelativeLayout.LayoutParams) ivGiftSmall.getLayoutParams();
            // The banner spans screen width less 30 dp at 16:9. For example, 1080 − 90 = 990 px
            // wide and 990 × 9 / 16 = 556 px high.
            limeLayoutParam.width = screenWidth - DensityUtil.dpToPx(b_5, 30.0F);
            limeLayoutParam.height = limeLayoutParam.width * 9 / 16;
            ivGiftSmall.setLayoutParams(limeLayoutParam);
            GlideImageLoader.loadRoundedAvatar(b_5, item.getSubjectImageUrl(), ivGiftSmall, 4);
        } else {
            setItemVisibility(helper, true);
            // The product image is half of screen width less 38 dp, so 966 / 2 = 483 px square
            // with the numbers above.
            int width = (screenWidth - DensityUtil.dpToPx(b_5, 38.0F)) / 2;
            int height = width;
            //设置商品图片
            ImageView ivGiftSmall = helper.a(R.id.ivGiftSmall);
            RelativeLayout.LayoutParams limeLayoutParam = (RelativeLayout.LayoutParams) ivGiftSmall.getLayoutParams();

            limeLayoutParam.width = width;
            limeLayoutParam.height = height;
            ivGiftSmall.setLayoutParams(limeLayoutParam);
            GlideImageLoader.loadRoundedAvatar(b_5, item.getCover(), ivGiftSmall, 2);

            //品牌名头像
            GlideImageLoader.loadImageWithSizeAndTransforms(b_5, item.getOrgAvatar(),
                    helper.a(R.id.ivGiftSmallAvatar),
                    R.mipmap.brand_ic_normal,
                    new BitmapTransformation[]{dividerDecoration});

            //品牌名字
            helper.a(R.id.tvGiftSmallTitle, item.getOrg_info().getName());

            TextView tvGiftSmallName = helper.a(R.id.tvGiftSmallName);
            tvGiftSmallName.setText(item.getProduct_info().getTitle());
            // The name gets one line when a tag row or highlight follows, two otherwise.
            if (item.hasTag() || ValidationUtils.isNotNullOrPlaceholder(item.getProduct_info().getHighlight())) {
                tvGiftSmallName.setMaxLines(1);
            } else {
                tvGiftSmallName.setMaxLines(2);
            }
            TextView tvGiftSmallSub = helper.a(R.id.tvGiftSmallSub);
            PromotionTagsView tvGiftSmallPromotion = helper.a(R.id.tvGiftSmallPromotion);
            // Tags and highlight share a slot. With tags the highlight view is hidden; without
            // them it is shown even when its text is empty.
            if (item.hasTag()) {
                tvGiftSmallSub.setVisibility(View.GONE);
                tvGiftSmallPromotion.setFlagsData(item.getFlags());
                tvGiftSmallPromotion.setVisibility(View.VISIBLE);
            } else {
                tvGiftSmallSub.setVisibility(View.VISIBLE);
                tvGiftSmallPromotion.setVisibility(View.GONE);
                tvGiftSmallSub.setText(item.getProduct_info().getHighlight());
            }

            TextView tvGiftSmallPrice = helper.a(R.id.tvGiftSmallPrice);
            tvGiftSmallPrice.setText(AppSettingsHelper.formatPriceYuan(item.getPrice().getNow()));

            // Sold-out state is read from isSellOut for each item.
            setPriceTextColor(helper, item.isSellOut());
        }

    }


    /**
     * true shows the product views and hides item_brands_name; false does the reverse.
     */
    private void setItemVisibility(c_2 holder, boolean isTrue) {

        holder.a(R.id.item_brands_name, !isTrue);
        holder.a(R.id.ivGiftSmallAvatar, isTrue);
        holder.a(R.id.tvGiftSmallTitle, isTrue);
        holder.a(R.id.tvGiftSmallName, isTrue);
        holder.a(R.id.tvGiftSmallSub, isTrue);
        holder.a(R.id.tvGiftSmallPromotion, isTrue);
        holder.a(R.id.tvGiftSmallPrice, isTrue);

    }

    /**
     * Sold-out items draw name and price in the content color, others in the title color.
     */
    private void setPriceTextColor(c_2 helper, boolean isSoldOut) {
        TextView tvGiftSmallName = helper.a(R.id.tvGiftSmallName);
        TextView tvGiftSmallPrice = helper.a(R.id.tvGiftSmallPrice);


        if (isSoldOut) {
            tvGiftSmallPrice.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
            tvGiftSmallName.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
        } else {
            tvGiftSmallPrice.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
            tvGiftSmallName.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
        }
    }

}
