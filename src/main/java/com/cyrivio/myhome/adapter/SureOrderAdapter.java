/*
 * Renders an order confirmation screen as one multi-type list. It has a header with address and
 * contact details, product rows, futures product rows, and a footer with coupon, remark, bonus and
 * invoice controls. Order-wide values are pushed in through setters, and `convert` reads them the
 * next time a row is bound. These values are the coupon text, shipping mode, activity type, bonus
 * and integral texts, and send time. Clicks are only registered here and are delivered through the
 * base adapter's child click listener. Quantity changes can be redrawn through payload binds,
 * which only touch the count views and buttons.
 */
package com.cyrivio.myhome.adapter;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.baselib.base.AppContextHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.SureOrderItemBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CenteredImageSpan;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.List;

public class SureOrderAdapter extends BaseMultiItemQuickAdapter<SureOrderItemBean, BaseViewHolder> {
    /**
     * Shown in the footer's coupon row. An empty value leaves that row untouched.
     */
    private String couponText;
    private String returnBonusText;
    private boolean returnBonusVisible;
    private long orderTotal;
    private int orderStatus;
    private String shippingMode;
    private boolean useBonus;
    /**
     * Set through `setOrderInfo`. Zero selects the plain integral text and detail pair in the
     * footer, and any other value selects `integralSpan`.
     */
    private long availableBonus;
    /**
     * Shown on product rows only when `activityType` is "7".
     */
    private String sendTime;
    private OnBonusSwitchListener bonusListener;
    private String integralText;
    private String integralDetail;
    private SpannableString integralSpan;
    /**
     * Starts empty, so none of the "4", "7" or "8" branches match until `setActivityType` is
     * called. The comparisons are written constant-first, so null is also accepted.
     */
    private String activityType = "";


    /**
     * Maps each item's type to a layout. Type 1 is the header, 2 a product, 4 a futures product, 3
     * the footer, and 5 has its own layout.
     */
    public SureOrderAdapter(List<SureOrderItemBean> data) {
        super(data);
        addItemType(1, R.layout.item_sure_order_top);
        addItemType(2, R.layout.item_sure_order_goods);
        addItemType(4, R.layout.item_recy_futures_goods);
        addItemType(3, R.layout.item_sure_order_bottom);
        addItemType(5, R.layout.item_sure_order_crowdfunding_bottom);
    }

    /**
     * Partial update for a payload notify. Only the count text, the "x" count and the plus and
     * minus button states are refreshed, so the image is not reloaded.
     */
    @Override
    protected void convertPayloads(BaseViewHolder holder, SureOrderItemBean item, List<Object> payloads) {
        super.convertPayloads(holder, item, payloads);
        ((TextView) holder.getView(R.id.tvItemCartEditCount)).setText(item.getSkuBean().getCount() + "");
        holder.setText(R.id.tvCount, "x" + item.getSkuBean().getCount());
        bindCountButtons(holder,item.getSkuBean());
    }

    @Override
    protected void convert(BaseViewHolder holder, SureOrderItemBean item) {
        switch (holder.getItemViewType()) {
            case 1:
                // Several later steps rewrite this same view, so order matters. For example, with
                // sale type "1", disDesc "A" and logistics notice "B", the view is shown with "A",
                // then hidden at the not-"2" step, then shown again with "B".
                if (!TextUtils.isEmpty(item.getDisDesc())) {
                    // In this adapter library, `setGone` with true makes the view VISIBLE and with
                    // false makes it GONE.
                    holder.setGone(R.id.tvSfAdressInfo, true);
                    holder.setText(R.id.tvSfAdressInfo, item.getDisDesc());
                } else {
                    holder.setGone(R.id.tvSfAdressInfo, false);
                }
                if (!TextUtils.isEmpty(item.getSaleType())) {
                    // Sale type "3" hides the contact block and address line and shows the store
                    // description instead, when one exists.
                    if (item.getSaleType().equals("3")) {
                        holder.setGone(R.id.flContactsInfo, false);
                        holder.setGone(R.id.addressLine, false);
                        if (!TextUtils.isEmpty(item.getSkuBean().getStore_desc())) {
                            holder.setGone(R.id.tvSfAdressInfo, true);
                            holder.setText(R.id.tvSfAdressInfo, item.getSkuBean().getStore_desc());
                        }
                    } else if (!item.getSaleType().equals("2")) {
                        holder.setGone(R.id.tvSfAdressInfo, false);
                    }

                    // The queue line is shown only when the SKU exists and has queue info.
                    if (item.getSkuBean() != null && !TextUtils.isEmpty(item.getSkuBean().getQueueInfo())) {
                        LogUtil.info("getQueueInfo="+item.getSkuBean().getQueueInfo());
                        holder.setGone(R.id.tvQueueInfo, true);
                        holder.setText(R.id.tvQueueInfo, item.getSkuBean().getQueueInfo());
                    }else{
                        holder.setGone(R.id.tvQueueInfo, false);
                    }
                    View tvQueueInfo = holder.getView(R.id.tvQueueInfo);
                    View tvSfAdressInfo = holder.getView(R.id.tvSfAdressInfo);
                    if (tvQueueInfo.getVisibility() == View.VISIBLE&&tvSfAdressInfo.getVisibility() == View.VISIBLE) {
                    }else if (tvQueueInfo.getVisibility() ==  View.VISIBLE&&tvSfAdressInfo.getVisibility() == View.GONE){
                        // When the queue line shows without the address line, it gets 15 start and
                        // 12 top and bottom padding from dimens.
                        tvQueueInfo.setPadding((int) mContext.getResources().getDimension(R.dimen.dp15), (int) mContext.getResources().getDimension(R.dimen.dp12), 0, (int) mContext.getResources().getDimension(R.dimen.dp12));
                    }

                    if (item.getSaleType().equals("1")) {
                        if (!TextUtils.isEmpty(item.getLogistics_notice())) {
                            holder.setGone(R.id.tvSfAdressInfo, true);
                            holder.setText(R.id.tvSfAdressInfo, item.getLogistics_notice());
                        }
                    }

                }

                // Taps on the contact area reach the owner through the adapter's child click
                // listener.
                holder.addOnClickListener(new int[]{R.id.flContactsInfo});
                // An empty name counts as "no address", so the add-address prompt is shown in
                // place of the contact and address lines.
                if (TextUtils.isEmpty(item.getName()) == true) {
                    holder.setVisible(R.id.goAddAddress, true);
                    holder.setVisible(R.id.tvContactsInfo, false);
                    holder.setVisible(R.id.tvAddress, false);
                } else {
                    holder.setVisible(R.id.goAddAddress, false);
                    holder.setVisible(R.id.tvContactsInfo, true);
                    holder.setVisible(R.id.tvAddress, true);
                }
                holder.setText(R.id.tvContactsInfo, item.getName() + "   " + item.getPhone());
                holder.setText(R.id.tvAddress, item.getAddress());

                break;
            case 2:
                // A product row. The image is loaded with style 14 applied to the SKU picture URL.
                SureOrderItemBean.SKUBean skuBean = item.getSkuBean();
                GlideImageLoader.loadImage(mContext,
                        ImageUrlUtils.applyImageStyle(skuBean.getSkuPicUrl(), 14),
                        (ImageView) holder.getView(R.id.ivGoods));
                // Activity type "7" or "8" puts a label image at the start of the product name.
                // Type "8" also shows the quantity editor and wires its buttons.
                if ("7".equals(activityType)) {
                    holder.setText(R.id.tvGoodsName, CenteredImageSpan.buildImageText(3, R.mipmap.lab_presell,
                            DensityUtil.dpToPx(AppContextHolder.application, 32),
                            DensityUtil.dpToPx(AppContextHolder.application, 18),
                            skuBean.getSkuName()));
                } else if ("8".equals(activityType)) {
                    holder.setText(R.id.tvGoodsName, CenteredImageSpan.buildImageText(
                            3, R.mipmap.lab_crowdfunding,
                            DensityUtil.dpToPx(AppContextHolder.application, 32),
                            DensityUtil.dpToPx(AppContextHolder.application, 18),
                            skuBean.getSkuName()));
                    holder.setGone(R.id.layoutItemCartCount, true);
                    holder.setText(R.id.tvItemCartEditCount, skuBean.getCount() + "");
                    bindCountButtons(holder, skuBean);
                } else {
                    holder.setText(R.id.tvGoodsName, skuBean.getSkuName());
                }
                // The send time line shows only for activity "7" with a non-empty send time, and
                // is hidden otherwise.
                if ("7".equals(activityType) && !TextUtils.isEmpty(sendTime)) {
                    holder.setText(R.id.tvSendTime, sendTime);
                    holder.setGone(R.id.tvSendTime, true);
                } else {
                    holder.setGone(R.id.tvSendTime, false);
                }
                holder.setText(R.id.tvSkuInfo, skuBean.getSkuDesc());
                // The price text starts with "¥". The span over index 0 to 1 shrinks just that
                // symbol to 86% size.
                SpannableString ss = new SpannableString("¥" +
                        AppSettingsHelper.formatPriceYuan(skuBean.getMoney()));
                ss.setSpan(new RelativeSizeSpan(0.86f), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.setText(R.id.tvMoney, ss);
                holder.setText(R.id.tvCount, "x" + skuBean.getCount());
                // The market price is shown struck through only when it differs from the sale
                // price. `setFlags` replaces all paint flags with strike-through plus anti-alias.
                if (skuBean.getMoney() != skuBean.getMarktPrice()) {
                    TextView marketTV = (TextView) holder.getView(R.id.tvItemCartMarketPrice);
                    marketTV.setText(String.format(ResourceHelper.getString(R.string.text_price_all), AppSettingsHelper.formatPriceYuan(skuBean.getMarktPrice())));
                    marketTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    marketTV.setVisibility(View.VISIBLE);
                } else {
                    // `setVisible(false)` makes the view INVISIBLE, so it keeps its space, unlike
                    // `setGone`.
                    holder.setVisible(R.id.tvItemCartMarketPrice, false);
                }
                break;
            case 3:
                View tvFoodsTipsInfo = holder.getView(R.id.tvFoodsTipsInfo);
                TextView tvCouponMoney = (TextView) holder.getView(R.id.tvAdapterCouponMoney);
                // Activity "4" always hides the coupon row and its divider, whether or not coupon
                // text is set.
                if ("4".equals(activityType)) {
                    holder.setGone(R.id.goCoupon, false);
                    holder.setGone(R.id.couponLine, false);
                }
                if (tvCouponMoney != null && !TextUtils.isEmpty(couponText)) {
                    tvCouponMoney.setText(couponText);
                    holder.addOnClickListener(new int[]{R.id.goCoupon});
                    if ("4".equals(activityType)) {
                        holder.setGone(R.id.goCoupon, false);
                        holder.setGone(R.id.couponLine, false);
                    } else if ("暂无可用优惠券".equals(couponText)) {
                        holder.getView(R.id.goCoupon).setEnabled(false);
                    } else {
                        holder.setGone(R.id.goCoupon, true);
                        holder.setGone(R.id.couponLine, true);
                    }
                }

                // `shippingMode` must be set to a non-null value before a footer row binds,
                // because `equals` is called on it. Modes "1", "2" and "3" show the remark input.
                // Only "3" also shows the food tips line, and the other two get a different hint.
                if (shippingMode.equals("3") || shippingMode.equals("1") || shippingMode.equals("2")) {
                    tvFoodsTipsInfo.setVisibility(View.VISIBLE);
                    holder.setGone(R.id.flInputFood, true);
                    if (!shippingMode.equals("3")) {
                        tvFoodsTipsInfo.setVisibility(View.GONE);
                        EditText editFood = (EditText) holder.getView(R.id.etInputFood);
                        editFood.setHint("选填：填写内容已和用户大当家协商确认");
                    }
                } else {
                    tvFoodsTipsInfo.setVisibility(View.GONE);
                    holder.setGone(R.id.flInputFood, false);
                }

                TextView tvReturnBouns = (TextView) holder.getView(R.id.tvReturnBouns);
                // An empty value leaves the previous text in place.
                if (!TextUtils.isEmpty(returnBonusText)) {
                    tvReturnBouns.setText(returnBonusText);
                }
                if(!AppSettingsHelper.isFriendsVerified() ){
                    tvReturnBouns.setVisibility(View.GONE);
                }
                // The flag from `setReturnBonusVisible` decides the final visibility of the return
                // bonus line.
                if (returnBonusVisible) {
                    tvReturnBouns.setVisibility(View.VISIBLE);
                } else {
                    tvReturnBouns.setVisibility(View.GONE);
                }

                // Invoice, integral toggle and coupon taps are passed to the owner through the
                // child click listener.
                holder.addOnClickListener(new int[]{R.id.flInvoice});
                holder.addOnClickListener(new int[]{R.id.ivUseIntegral});
                holder.addOnClickListener(new int[]{R.id.goCoupon});

                long maxBonus = item.getBonus() * 10;
                long maxUse = item.getTotal() >= maxBonus ? item.getBonus() : item.getTotal() / 10;
                // When `availableBonus` is zero, the stored text and detail are shown, each only
                // if non-empty. Otherwise the prebuilt span is shown and the detail line is made
                // INVISIBLE.
                if (availableBonus == 0) {
                    if (!TextUtils.isEmpty(integralText)) {
                        holder.setText(R.id.tvUseIntergral, integralText);
                    }
                    if (!TextUtils.isEmpty(integralDetail)) {
                        holder.setText(R.id.tvUseIntergralDetail, integralDetail);
                    }
                    holder.setVisible(R.id.tvUseIntergralDetail, true);

                } else {
                    if (integralSpan != null) {
                        holder.setText(R.id.tvUseIntergral, integralSpan);
                    }
                    holder.setVisible(R.id.tvUseIntergralDetail, false);
                }

                // The listener gets the item's flag and the toggle's ImageView, so the toggle's
                // look is decided by the owner on every footer bind.
                if (bonusListener != null) {
                    bonusListener.onUseBonusChanged(item.isUseBouns(), (ImageView) holder.getView(R.id.ivUseIntegral));
                }

                break;
            case 4:
                // A futures product row. It is bound like a product row but has no label or
                // quantity editor, and it adds the sale description to `tvDTime`.
                SureOrderItemBean.SKUBean skuBeanfutures = item.getSkuBean();
                GlideImageLoader.loadImage(mContext,
                        ImageUrlUtils.applyImageStyle(skuBeanfutures.getSkuPicUrl(), 14),
                        (ImageView) holder.getView(R.id.ivGoods));
                holder.setText(R.id.tvGoodsName, skuBeanfutures.getSkuName());
                holder.setText(R.id.tvSkuInfo, skuBeanfutures.getSkuDesc());
                SpannableString goodss = new SpannableString("¥" +
                        AppSettingsHelper.formatPriceYuan(skuBeanfutures.getMoney()));
                goodss.setSpan(new RelativeSizeSpan(0.86f), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.setText(R.id.tvMoney, goodss);
                holder.setText(R.id.tvCount, "x" + skuBeanfutures.getCount());
                holder.setText(R.id.tvDTime, skuBeanfutures.getSale_desc());

                break;
        }
    }

    /**
     * Like the other plain setters, this only stores the values. They appear on the next bind, so
     * the caller must notify the adapter.
     */
    public void setIntegralInfo(String integralText, String integralDetail) {
        this.integralDetail = integralDetail;
        this.integralText = integralText;
    }

    public void setIntegralSpan(SpannableString integralSpan) {
        this.integralSpan = integralSpan;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setBonusListener(OnBonusSwitchListener bonusListener) {
        this.bonusListener = bonusListener;
    }

    /**
     * Stores order figures. Of these, `convert` reads only `availableBonus`, in the footer.
     */
    public void setOrderInfo(long orderTotal, int orderStatus, boolean useBonus, long availableBonus) {
        this.orderTotal = orderTotal;
        this.orderStatus = orderStatus;
        this.useBonus = useBonus;
        this.availableBonus = availableBonus;
    }

    /**
     * Besides storing the text, this writes straight into the last row's view when that row is
     * bound, so no notify is needed. `getViewByPosition` gives null when that row is off screen,
     * and then only the field changes. The footer is expected to be the last item.
     */
    public void setReturnBonusText(String text) {
        this.returnBonusText = text;
        if (getData() != null && getData().size() > 0) {
            TextView tvReturnBouns = (TextView) getViewByPosition(getData().size() - 1, R.id.tvReturnBouns);
            if (tvReturnBouns != null) {
                tvReturnBouns.setText(text);
            }
        }
    }

    /**
     * Same direct update as `setReturnBonusText`, but for the visibility of the return bonus line
     * in the last row.
     */
    public void setReturnBonusVisible(boolean returnBonusVisible) {
        this.returnBonusVisible = returnBonusVisible;
        if (getData() != null && getData().size() > 0) {
            TextView tvReturnBouns = (TextView) getViewByPosition(getData().size() - 1, R.id.tvReturnBouns);
            if (tvReturnBouns != null) {
                if (returnBonusVisible) {
                    tvReturnBouns.setVisibility(View.VISIBLE);
                } else {
                    tvReturnBouns.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * Read in the footer bind. The "no coupons available" placeholder text disables the coupon
     * row.
     */
    public void setCouponText(String text) {
        this.couponText = text;
    }

    public void setShippingMode(String shippingMode) {
        this.shippingMode = shippingMode;
    }

    /**
     * 设置活动类型
     */
    public void setActivityType(String activityType) {
        // The value is compared against "4", "7" and "8" in `convert`. Call it before binding so
        // product labels and footer coupon handling match.
        this.activityType = activityType;
    }

    /**
     * 绑定数量加减的点击事件
     */
    private void bindCountButtons(BaseViewHolder holder, SureOrderItemBean.SKUBean skuBean) {
        // The count comes from `Integer.parseInt` on the SKU's count string. A non-numeric count
        // throws `NumberFormatException`, which nothing here catches.
        ImageView ivItemCartAdd = holder.getView(R.id.layoutItemCartAdd);
        ImageView ivItemCartSub = holder.getView(R.id.layoutItemCartSub);
        TextView tvItemCartEditCount = (TextView) holder.getView(R.id.tvItemCartEditCount);
        // Registers the plus, minus and count views so that taps reach the owner through the child
        // click listener.
        holder.addOnClickListener(R.id.layoutItemCartAdd, R.id.layoutItemCartSub, R.id.tvItemCartEditCount);
        int count = Integer.parseInt(skuBean.getCount());
        // Minus is disabled at 1 or below, and plus is disabled once the count reaches stock. For
        // example, count 3 with stock 3 enables minus and disables plus.
        if (count <= 1) {
            ivItemCartSub.setEnabled(false);
            ivItemCartSub.setSelected(false);
        } else {
            ivItemCartSub.setEnabled(true);
            ivItemCartSub.setSelected(true);
        }
        if (count >= skuBean.getStock()) {
            ivItemCartAdd.setEnabled(false);
            ivItemCartAdd.setSelected(false);
        } else {
            ivItemCartAdd.setEnabled(true);
            ivItemCartAdd.setSelected(true);
        }
        // With no stock, the count text cannot be tapped and is drawn in the content colour
        // instead of the title colour.
        if (skuBean.getStock() <= 0) {
            tvItemCartEditCount.setEnabled(false);
            tvItemCartEditCount.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
        } else {
            tvItemCartEditCount.setEnabled(true);
            tvItemCartEditCount.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
        }
    }

    /**
     * Called on every footer bind with the item's use-bonus flag, so the owner can draw the toggle
     * icon.
     */
    public interface OnBonusSwitchListener {
        void onUseBonusChanged(boolean useBonus, ImageView bonusView);
    }
}
