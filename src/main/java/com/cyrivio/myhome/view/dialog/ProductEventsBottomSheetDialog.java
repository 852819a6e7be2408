/*
 * Fills a bottom sheet with one product's presale summary taken from a ProductEventsEntity, and
 * opens ProductEventsActivity from its submit button. setProductEntity must be called before
 * initData runs, because every field read here dereferences productEntity.
 */
package com.cyrivio.myhome.view.dialog;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quariza.baselib.base.AppContextHolder;
import com.quariza.entity.ProductEventsEntity;
import com.quariza.view.activity.ProductEventsActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseBottomSheetDialogFragment;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CenteredImageSpan;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.PriceFormatter;

public class ProductEventsBottomSheetDialog extends BaseBottomSheetDialogFragment {

    private ProductEventsEntity productEntity;

    public ProductEventsBottomSheetDialog setProductEntity(ProductEventsEntity productEntity) {
        this.productEntity = productEntity;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_product_events_bottom_sheet;
    }

    @Override
    public void initData() {
        ImageView ivProduct = contentView.findViewById(R.id.iv_product_icon);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvDeliveryTime = contentView.findViewById(R.id.tv_delivery_time);
        TextView tvPrice = contentView.findViewById(R.id.tv_price);
        TextView tvOldPrice = contentView.findViewById(R.id.tv_old_price);

        // Only the first entry of the image list is shown, so the list needs at least one image.
        GlideImageLoader.loadRoundedAvatar(getActivity(), ImageUrlUtils.applyImageStyle(productEntity.getProduct_info().getImgs().get(0), 15), ivProduct, 4);
        // The title is prefixed with the presale label drawable, sized 35 by 21 dp and converted
        // to pixels against the application context.
        tvTitle.setText(CenteredImageSpan.buildImageText(3, R.mipmap.lab_presell, DensityUtil.dpToPx(AppContextHolder.application, 35.0F), DensityUtil.dpToPx(AppContextHolder.application, 21.0F), productEntity.getProduct_info().getTitle()));
        tvDeliveryTime.setText(productEntity.getDelivery().getDelivery_time_string());
        tvPrice.setText(PriceFormatter.formatTenths(productEntity.getPrice().getNow()));
        tvOldPrice.setVisibility(View.VISIBLE);
        // The market price gets a yuan sign prepended here, while the current price's text comes
        // wholly from PriceFormatter.formatTenths.
        tvOldPrice.setText("¥" + AppSettingsHelper.formatPriceYuan(productEntity.getPrice().getMarket()));
        // setFlags replaces every paint flag, so anti-aliasing is set again alongside the
        // strike-through.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        contentView.findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // The activity receives the activity id, the full image list, and the first video, or
            // null when the video list is null or empty.
            ProductEventsActivity.Companion.start(
                    productEntity.getActivity_info().getActivity_id(),
                    productEntity.getProduct_info().getImgs(),
                    productEntity.getProduct_info().getVideo_list()!=null && productEntity.getProduct_info().getVideo_list().size()>0 ? productEntity.getProduct_info().getVideo_list().get(0) : null,
                    getActivity());
        });
    }
}
