/*
 * Binds coupon rows whose look and click behavior depend on one couponStatus, fixed per adapter.
 * convert first fills or clears the issuing-user block. It then sets the amount text from aProps
 * and the restriction, title, range and expiry texts. Last it applies the status-specific receive
 * label, stamp image, text color and click routing. Since the status never changes for an adapter,
 * every row takes the same branch, and setTextColorForAll grays the text views only for statuses 2
 * and 3.
 */
package com.quariza.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.entity.CouponItemEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.mall.AvailableProductListActivity;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.PriceFormatter;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponItemEntity, BaseViewHolder> {

    //1代表可以领取  2 代表已领取（带去使用 也属于领取，还没过期）  3代表 已领取（已失效）
    int couponStatus = 0;

    /**
     * Any value other than 1, 2 or 3 leaves the receive label, stamp image and text colors as the
     * layout inflated them.
     */
    public CouponAdapter(List<CouponItemEntity> data, int couponStatus) {
        super(R.layout.item_recy_brand_coupon_list, data);

        this.couponStatus = couponStatus;
    }

    @Override
    public void convert(BaseViewHolder helper, final CouponItemEntity item) {
        // Without from_user, the avatar, name, badge and user click are cleared.
        if (item.getFrom_user() != null) {
            // Tapping anywhere in the user block opens the issuer's homepage, with user_id passed
            // as a string.
            helper.getView(R.id.user_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ActivityNavigator.openHomepageById(mContext, item.getFrom_user().getUser_id() + "");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            GlideImageLoader.loadImageWithBorder(mContext, ImageUrlUtils.applyImageStyle(item.getFrom_user().getProfile_picture(), 12),
                    (ImageView) helper.getView(R.id.brand_avatar));

            ImageView icon = helper.getView(R.id.image_badge);
            // Brand issuers pass rank as the first numeric argument and all others as the second,
            // so one helper call covers both cases.
            if ("brand".equals(item.getFrom_user().getUser_type())) {
                ContentStyleHelper.setContentIconPlaceholder(icon, item.getFrom_user().getRank(), 0);
            } else {
                ContentStyleHelper.setContentIconPlaceholder(icon, 0, item.getFrom_user().getRank());
            }
            helper.setText(R.id.brand_name, item.getFrom_user().getUser_name());
        } else {
            // Clearing the listener, the pending Glide request and both images keeps a recycled
            // row from showing the previous issuer.
            helper.getView(R.id.user_layout).setOnClickListener(null);
            helper.getView(R.id.user_layout).setClickable(false);
            com.bumptech.glide.Glide.clear((ImageView) helper.getView(R.id.brand_avatar));
            ((ImageView) helper.getView(R.id.brand_avatar)).setImageDrawable(null);
            ((ImageView) helper.getView(R.id.image_badge)).setImageDrawable(null);
            helper.setText(R.id.brand_name, "");
        }

        TextView tvMoney = helper.getView(R.id.tvMoney);
        // Only "reduce" and "discount" set the amount text. Other types, or null props, show no
        // amount.
        tvMoney.setText("");
        // A reduce value goes through formatCompactPrice and a discount value through
        // formatDiscountText.
        if (null != item.getAProps()) {
            if ("reduce".equals(item.getAProps().getType())) {
                tvMoney.setText(PriceFormatter.formatCompactPrice(item.getAProps().getValues()));
            } else if ("discount".equals(item.getAProps().getType())) {
                tvMoney.setText(PriceFormatter.formatDiscountText(item.getAProps().getValues()));
            }
        }

        helper.setText(R.id.tvMoney_hint, item.getTicket_use_price_restrict());
        helper.setText(R.id.tvCouponName, item.getTicket_title());
        helper.setText(R.id.tvCouponDiscount, item.getTicket_use_restrict_range());

        //失效时间提示
        helper.setText(R.id.tvDate, item.getUnlisted_time_desc());

        ImageView imageView = helper.getView(R.id.ivReceive);
        TextView tvReceive = helper.getView(R.id.receiveCoupon);

        //可领取
        if (1 == couponStatus) {
            //领取
            tvReceive.setVisibility(View.VISIBLE);
            // The click covers the whole row. An empty jump URL opens the product list for
            // ticket_relation_id. Otherwise AppProtocolRouter tries to turn the URL into an
            // Intent; when it returns null, the URL opens in H5DetailsActivity with a blank title.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (TextUtils.isEmpty(item.getTicket_jumpurl())) {
                        AvailableProductListActivity.startAvailableProductListActivity(mContext, item.getTicket_relation_id());
                    } else {
                        Intent intent = new AppProtocolRouter(mContext).getIntentFromString(item.getTicket_jumpurl());
                        if (intent == null) {
                            mContext.startActivity(new Intent(mContext, H5DetailsActivity.class)
                                    .putExtra("topTitle", " ").putExtra("h5Url", item.getTicket_jumpurl()));
                        } else {
                            mContext.startActivity(intent);
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // Claimable coupons show no stamp, and the layout's default text colors are kept.
            imageView.setVisibility(View.GONE);

        }

        //已领取 （带去使用 也属于领取，还没过期）
        else if (2 == couponStatus) {
            // Used and expired rows differ only in gray shade and stamp image, and neither branch
            // sets a click listener.
            setTextColorForAll(helper, ResourceHelper.getColor(R.color.comm_text_gray_light));
            tvReceive.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.coupons_ic_be_used);
            imageView.setVisibility(View.VISIBLE);
        }

        //已领取（已失效）
        else if (3 == couponStatus) {
            setTextColorForAll(helper, ResourceHelper.getColor(R.color.comm_text_gray_cc));
            tvReceive.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.coupons_ic_be_expired);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    //已经使用和已经过期的小灰灰字体
    private void setTextColorForAll(BaseViewHolder helper, int color) {
        // Covers the brand name, amount, hint, title, range and date. The receive label is left
        // out, since both callers hide it.
        TextView tvBrandName = helper.getView(R.id.brand_name);
        TextView tvMoney = helper.getView(R.id.tvMoney);
        TextView tvMoney_hint = helper.getView(R.id.tvMoney_hint);
        TextView tvCouponName = helper.getView(R.id.tvCouponName);
        TextView tvCouponDiscount = helper.getView(R.id.tvCouponDiscount);
        TextView tvDate = helper.getView(R.id.tvDate);

        tvBrandName.setTextColor(color);
        tvMoney.setTextColor(color);
        tvMoney_hint.setTextColor(color);
        tvCouponName.setTextColor(color);
        tvCouponDiscount.setTextColor(color);
        tvDate.setTextColor(color);
    }
}
