/*
 * Binds brand talk items into one of five card layouts, chosen by the layoutStyle passed to the
 * constructor. That style must match the layout resource passed alongside it, because each branch
 * looks up and casts views that belong to its own layout. convert caches the screen width on the
 * first bind. The chosen branch then resizes the card or image, loads the main image and the
 * bordered author avatar through GlideImageLoader, and fills the praise count. Styles 0, 1 and 5
 * also set the author name and a title that depends on entity_type; styles 2 and 4 show only
 * images and the count; any other style binds nothing.
 */
package com.quariza.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.entity.BrandTalkItemEntity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.NumberFormatUtils;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.theme.ThemeColor;
import com.cyrivio.myhome.util.transform.BorderTransformation;

import java.util.List;

public class BrandTalkAdapter extends BaseQuickAdapter<BrandTalkItemEntity, BaseViewHolder> {

    //缓存屏幕宽度，避免每次都重新获取
    private int itemWidth;

    //布局样式：0、1、2、4、5 各对应一种布局，其他值不绑定数据
    private int layoutStyle = -1;

    /**
     * layoutStyle replaces the -1 default and never changes afterwards, so every row of one
     * adapter takes the same switch branch.
     */
    public BrandTalkAdapter(int layoutResId, List<BrandTalkItemEntity> data, int layoutStyle) {
        super(layoutResId, data);
        this.layoutStyle = layoutStyle;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BrandTalkItemEntity item) {
        // Read once per adapter; every pixel width computed below is derived from this cached
        // value.
        if (itemWidth == 0) {
            itemWidth = DensityUtil.getScreenWidth(mContext);
        }

        switch (layoutStyle) {

            case 0:
                LinearLayout linearLayout = baseViewHolder.getView(R.id.item_linear);
                //第一项左侧留出额外边距
                if (baseViewHolder.getAdapterPosition() == 0) {
                    linearLayout.setPadding(DensityUtil.dpToPx(mContext, 15), 0, DensityUtil.dpToPx(mContext, 6), 0);
                } else {
                    linearLayout.setPadding(0, 0, DensityUtil.dpToPx(mContext, 6), 0);
                }
                // The card image uses image style 18 with 8dp as the last argument, as in styles 1
                // and 5; styles 2 and 4 use style 15 with 3dp.
                GlideImageLoader.loadRoundedAvatar(mContext,
                        ImageUrlUtils.applyImageStyle(item.getImage(), 18),
                        baseViewHolder.getView(R.id.item_brand_image),
                        DensityUtil.dpToPx(mContext, 8));

                // The author avatar passes brand_ic_normal as its resource and a
                // BorderTransformation of 1dp in line_channle2; all five styles load it this way.
                GlideImageLoader.loadImageWithSizeAndTransforms(mContext,
                        ImageUrlUtils.applyImageStyle(item.getUser_photo(), 12),
                        (ImageView) baseViewHolder.getView(R.id.item_brand_avatar),
                        R.mipmap.brand_ic_normal,
                        new BorderTransformation(mContext, DensityUtil.dpToPx(mContext, 1), ResourceHelper.getColor(R.color.line_channle2)));
                baseViewHolder.setText(R.id.mall_brand_small_title, item.getUser_name());

                // A null count skips the setText, so the view keeps the text it already had;
                // otherwise toKStringOrEmpty formats the number.
                if (item.getThumbs_up_num() != null)
                    baseViewHolder.setText(R.id.item_mall_praise_count, NumberFormatUtils.toKStringOrEmpty(item.getThumbs_up_num()));

                // Only entity types 1 and 6 set the title. Type 1 removes every '[文章]' marker from
                // the content, and type 6 puts a leading double quote before it. Both render
                // through setRichTextWithLinkColor in white. Null content or any other type leaves
                // the title view untouched.
                if (item.getContent() != null) {
                    if (1 == item.getEntity_type()) {
                        TextView titles = baseViewHolder.getView(R.id.mall_brand_title);
                        String content = item.getContent().replace("[文章]", "");
                        CommonViewHelper.setRichTextWithLinkColor(titles, content, false, null,
                                ThemeColor.WHITE);
                    } else if (6 == item.getEntity_type()) {
                        TextView titles = baseViewHolder.getView(R.id.mall_brand_title);
                        String content = "\"" + item.getContent();
                        CommonViewHelper.setRichTextWithLinkColor(titles, content, false, null,
                                ThemeColor.WHITE);
                    }
                }
                break;

            case 5:
                // A square card spans the screen width minus 30dp and is inset by 15dp margins on
                // each side. For example, 1080px at density 3 gives 1080 - 90 = 990px.
                int itemWidthSingle = itemWidth - DensityUtil.dpToPx(mContext, 30);
                RelativeLayout relativeLayoutLayoutSingleParams = baseViewHolder.getView(R.id.item_brand_layout);

                // The cast requires the card's parent in this layout to be a LinearLayout; a
                // layout with another parent type throws ClassCastException here.
                LinearLayout.LayoutParams RelativeLayoutSingleParam = (LinearLayout.LayoutParams) relativeLayoutLayoutSingleParams.getLayoutParams();
                RelativeLayoutSingleParam.width = itemWidthSingle;
                RelativeLayoutSingleParam.height = itemWidthSingle;
                RelativeLayoutSingleParam.leftMargin = DensityUtil.dpToPx(mContext, 15);
                RelativeLayoutSingleParam.rightMargin = DensityUtil.dpToPx(mContext, 15);

                relativeLayoutLayoutSingleParams.setLayoutParams(RelativeLayoutSingleParam);
                // The resized loader also receives itemWidthSingle, so the image request matches
                // the card's pixel width.
                GlideImageLoader.loadRoundedAvatarResized(mContext,
                        ImageUrlUtils.applyImageStyle(item.getImage(), 18),
                        baseViewHolder.getView(R.id.item_brand_image),
                        DensityUtil.dpToPx(mContext, 8),
                        itemWidthSingle);

                GlideImageLoader.loadImageWithSizeAndTransforms(mContext,
                        ImageUrlUtils.applyImageStyle(item.getUser_photo(), 12),
                        (ImageView) baseViewHolder.getView(R.id.item_brand_avatar),
                        R.mipmap.brand_ic_normal,
                        new BorderTransformation(mContext, DensityUtil.dpToPx(mContext, 1), ResourceHelper.getColor(R.color.line_channle2)));
                baseViewHolder.setText(R.id.mall_brand_small_title, item.getUser_name());

                if (item.getThumbs_up_num() != null)
                    baseViewHolder.setText(R.id.item_mall_praise_count, NumberFormatUtils.toKStringOrEmpty(item.getThumbs_up_num()));

                if (item.getContent() != null) {
                    if (1 == item.getEntity_type()) {
                        TextView titles = baseViewHolder.getView(R.id.mall_brand_title);
                        String content = item.getContent().replace("[文章]", "");
                        CommonViewHelper.setRichTextWithLinkColor(titles, content, false, null,
                                ThemeColor.WHITE);
                    } else if (6 == item.getEntity_type()) {
                        TextView titles = baseViewHolder.getView(R.id.mall_brand_title);
                        String content = "\"" + item.getContent();
                        CommonViewHelper.setRichTextWithLinkColor(titles, content, false, null,
                                ThemeColor.WHITE);
                    }
                }

                break;
            case 4:
                // Three square images fit across the width minus 42dp. On a 1080px screen at
                // density 3 that is (1080 - 126) / 3 = 318px; integer division drops any
                // remainder.
                int itemWidthTriple = (itemWidth - DensityUtil.dpToPx(mContext, 42)) / 3;
                ImageView itemBrandImage = baseViewHolder.getView(R.id.item_brand_image);
                // In this style the image itself is resized rather than a card, and its parent
                // must be a RelativeLayout.
                RelativeLayout.LayoutParams tripleParams = (RelativeLayout.LayoutParams) itemBrandImage.getLayoutParams();
                tripleParams.width = itemWidthTriple;
                tripleParams.height = itemWidthTriple;
                itemBrandImage.setLayoutParams(tripleParams);
                GlideImageLoader.loadRoundedAvatar(mContext,
                        ImageUrlUtils.applyImageStyle(item.getImage(), 15),
                        baseViewHolder.getView(R.id.item_brand_image),
                        DensityUtil.dpToPx(mContext, 3));
                GlideImageLoader.loadImageWithSizeAndTransforms(mContext,
                        ImageUrlUtils.applyImageStyle(item.getUser_photo(), 12),
                        (ImageView) baseViewHolder.getView(R.id.item_brand_avatar),
                        R.mipmap.brand_ic_normal,
                        new BorderTransformation(mContext, DensityUtil.dpToPx(mContext, 1),
                                ResourceHelper.getColor(R.color.line_channle2)));

                if (item.getThumbs_up_num() != null)
                    baseViewHolder.setText(R.id.item_mall_praise_count,
                            NumberFormatUtils.toKStringOrEmpty(item.getThumbs_up_num()));

                break;
            case 1:

                // Uses the same square size as style 5, the width minus 30dp, but sets no margins
                // here, so the layout's own margins apply.
                int itemWidthHorizontal = itemWidth - DensityUtil.dpToPx(mContext, 30);
                RelativeLayout relativeLayoutHorizontalParams = baseViewHolder.getView(R.id.item_brand_layout);
                LinearLayout.LayoutParams RelativeLayoutHorizontalParam = (LinearLayout.LayoutParams) relativeLayoutHorizontalParams.getLayoutParams();
                RelativeLayoutHorizontalParam.width = itemWidthHorizontal;
                RelativeLayoutHorizontalParam.height = itemWidthHorizontal;

                relativeLayoutHorizontalParams.setLayoutParams(RelativeLayoutHorizontalParam);

                // Like style 5, the resized loader gets the card width so the image request
                // matches it.
                GlideImageLoader.loadRoundedAvatarResized(mContext,
                        ImageUrlUtils.applyImageStyle(item.getImage(), 18),
                        baseViewHolder.getView(R.id.item_brand_image),
                        DensityUtil.dpToPx(mContext, 8),
                        itemWidthHorizontal);

                GlideImageLoader.loadImageWithSizeAndTransforms(mContext,
                        ImageUrlUtils.applyImageStyle(item.getUser_photo(), 12),
                        (ImageView) baseViewHolder.getView(R.id.item_brand_avatar),
                        R.mipmap.brand_ic_normal,
                        new BorderTransformation(mContext, DensityUtil.dpToPx(mContext, 1), ResourceHelper.getColor(R.color.line_channle2)));
                baseViewHolder.setText(R.id.mall_brand_small_title, item.getUser_name());

                if (item.getThumbs_up_num() != null)
                    baseViewHolder.setText(R.id.item_mall_praise_count, NumberFormatUtils.toKStringOrEmpty(item.getThumbs_up_num()));

                if (item.getContent() != null) {
                    if (1 == item.getEntity_type()) {
                        TextView titles = baseViewHolder.getView(R.id.mall_brand_title);
                        String content = item.getContent().replace("[文章]", "");
                        CommonViewHelper.setRichTextWithLinkColor(titles, content, false, null,
                                ThemeColor.WHITE);
                    } else if (6 == item.getEntity_type()) {
                        TextView titles = baseViewHolder.getView(R.id.mall_brand_title);
                        String content = "\"" + item.getContent();
                        CommonViewHelper.setRichTextWithLinkColor(titles, content, false, null,
                                ThemeColor.WHITE);
                    }
                }


                break;

            case 2:
                // Two square images fit across the width minus 36dp. For example, 1080px at
                // density 3 gives (1080 - 108) / 2 = 486px.
                int itemWidthDouble = (itemWidth - DensityUtil.dpToPx(mContext, 36)) / 2;
                ImageView doubleImage = baseViewHolder.getView(R.id.item_brand_image);
                RelativeLayout.LayoutParams doubleParams = (RelativeLayout.LayoutParams) doubleImage.getLayoutParams();
                doubleParams.width = itemWidthDouble;
                doubleParams.height = itemWidthDouble;
                doubleImage.setLayoutParams(doubleParams);
                GlideImageLoader.loadRoundedAvatar(mContext,
                        ImageUrlUtils.applyImageStyle(item.getImage(), 15),
                        baseViewHolder.getView(R.id.item_brand_image),
                        DensityUtil.dpToPx(mContext, 3));
                GlideImageLoader.loadImageWithSizeAndTransforms(mContext,
                        ImageUrlUtils.applyImageStyle(item.getUser_photo(), 12),
                        (ImageView) baseViewHolder.getView(R.id.item_brand_avatar),
                        R.mipmap.brand_ic_normal,
                        new BorderTransformation(mContext, DensityUtil.dpToPx(mContext, 1),
                                ResourceHelper.getColor(R.color.line_channle2)));

                if (item.getThumbs_up_num() != null)
                    baseViewHolder.setText(R.id.item_mall_praise_count,
                            NumberFormatUtils.toKStringOrEmpty(item.getThumbs_up_num()));

                break;
        }
    }
}
