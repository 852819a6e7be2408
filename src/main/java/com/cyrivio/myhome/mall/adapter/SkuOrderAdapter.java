/*
 * Binds each SkuBean of an order into a row: image, title with an optional label image, price,
 * struck-through market price, style, quantity, a tip line and, in after-sale mode, a button that
 * opens after-sale screens. Order-wide state (mode, productType, tipText, raiseBean) is kept in
 * fields that the owner sets through the setters, and convert reads it for every row. That state
 * should therefore be set before the data is bound, or followed by a refresh.
 */
package com.cyrivio.myhome.mall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.baselib.base.AppContextHolder;
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.AfterSaleBean;
import com.cyrivio.myhome.bean.MyOrderBean;
import com.cyrivio.myhome.mall.bean.SkuBean;
import com.cyrivio.myhome.service.AfterSaleActivity;
import com.cyrivio.myhome.service.ExchangeDetailActivity;
import com.cyrivio.myhome.service.RefundDetailActivity;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CenteredImageSpan;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class SkuOrderAdapter extends BaseQuickAdapter<SkuBean, BaseViewHolder> {

    /**
     * Only MODE_AFTER_SALE is tested in convert, so MODE_NORMAL and the unset default of 0 both
     * hide the two after-sale buttons.
     */
    public static int MODE_NORMAL = 1;
    public static int MODE_AFTER_SALE = 2;

    private int mode;

    /**
     * Shown in tvItemODTip for productType "7" rows, unless a saleType 2 description on the SKU
     * takes precedence.
     */
    private String tipText;

    /**
     * Compared as a string with "7" and "8" to pick the title label and the tip source; any other
     * value, including null, gives a plain title.
     */
    private String productType;

    /**
     * When productType is "8" and this is non-null, its texts override the tip line and fill
     * crowdfunding_desc in every row.
     */
    private MyOrderBean.RaiseBean raiseBean;

    public SkuOrderAdapter(int layoutId, ArrayList<SkuBean> datas) {
        super(layoutId, datas);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void convert(final BaseViewHolder holder, final SkuBean skuBean) {
        ImageView imageView = holder.getView(R.id.ivItemOD);
        // The URL goes through ImageUrlUtils.applyImageStyle with argument 14 before Glide loads
        // it into ivItemOD.
        com.bumptech.glide.Glide.with(mContext)
                .load(ImageUrlUtils.applyImageStyle(skuBean.getUrl(), 14))
                .fitCenter()
                .into(imageView);
        if ("7".equals(productType)) {
            // The lab_presell image, sized 32 by 18 dp converted to pixels, is placed ahead of the
            // title text by CenteredImageSpan.buildImageText.
            holder.setText(R.id.tvItemODTitle, CenteredImageSpan.buildImageText(
                    3, R.mipmap.lab_presell,
                    DensityUtil.dpToPx(AppContextHolder.application, 32.0F),
                    DensityUtil.dpToPx(AppContextHolder.application, 18.0F),
                    skuBean.getTitle()));
        } else if ("8".equals(productType)) {
            holder.setText(R.id.tvItemODTitle, CenteredImageSpan.buildImageText(
                    3, R.mipmap.lab_crowdfunding,
                    DensityUtil.dpToPx(AppContextHolder.application, 32.0F),
                    DensityUtil.dpToPx(AppContextHolder.application, 18.0F),
                    skuBean.getTitle()));
        } else {
            holder.setText(R.id.tvItemODTitle, skuBean.getTitle());
        }
        // The price is formatted in yuan by AppSettingsHelper, then inserted into the
        // text_price_all format string.
        holder.setText(R.id.tvItemODPrice, String.format(
                ResourceHelper.getString(R.string.text_price_all),
                AppSettingsHelper.formatPriceYuan(skuBean.getPrice())));

        TextView market = holder.getView(R.id.tvItemODMarket);
        // The market price appears only when it differs from the sale price; setFlags replaces the
        // paint flags with strike-through plus anti-aliasing, and the GONE branch is needed
        // because rows are recycled.
        if (skuBean.getPrice() != skuBean.getMarketPrice()) {
            market.setVisibility(View.VISIBLE);
            market.setText(String.format(ResourceHelper.getString(R.string.text_price_all),
                    AppSettingsHelper.formatPriceYuan(skuBean.getMarketPrice())));
            market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            market.setVisibility(View.GONE);
        }
        holder.setText(R.id.tvItemODStyle, skuBean.getStyle());
        holder.setText(R.id.tvItemODCount, String.format(ResourceHelper.getString(R.string.text_count),
                skuBean.getQuantity()));
        TextView btnSale = holder.getView(R.id.btnItemODSale);
        TextView btnViewSale = holder.getView(R.id.btnItemODViewSale);
        // In after-sale mode exactly one button shows: the view button when the SKU has tickets,
        // the apply button otherwise.
        if (mode == MODE_AFTER_SALE) {
            ArrayList<SkuBean.Ticket> tickets = skuBean.getTickets();
            if (tickets != null && tickets.size() > 0) {//查看售后
                btnViewSale.setVisibility(View.VISIBLE);
                btnSale.setVisibility(View.GONE);
                // The listener is set again on each bind, so a recycled row opens screens for its
                // current SkuBean, and the ticket list is read again at click time.
                holder.setOnClickListener(R.id.btnItemODViewSale, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // With a single ticket its detail screen opens directly: serviceType 1
                        // opens RefundDetailActivity under the extra "refund", 2 opens
                        // ExchangeDetailActivity under "exchange", and any other value opens
                        // nothing.
                        if (skuBean.getTickets().size() == 1) {//只有一个直接进入售后详细信息
                            SkuBean.Ticket ticket = skuBean.getTickets().get(0);
                            if (ticket.getServiceType() == 1) {//退货
                                Intent it = new Intent(mContext, RefundDetailActivity.class);
                                // AfterSaleBean is filled in steps: product fields, quantity and
                                // express go to the constructor, then service, pickup, apply and
                                // finish times; the exchange branch builds it the same way.
                                AfterSaleBean data = new AfterSaleBean(2,
                                        skuBean.getUrl(), skuBean.getTitle(),
                                        AppSettingsHelper.formatPriceYuan(skuBean.getPrice()),
                                        skuBean.getStyle(),
                                        ticket.getQuantity(),
                                        ticket.getExpress());
                                data.setService(ticket.getTicketNo(),
                                        ticket.getServiceType(),
                                        ticket.getReason(),
                                        ticket.getMethod());
                                data.setPickup(ticket.getPickupTime(),
                                        ticket.getName(),
                                        ticket.getPhone(),
                                        ticket.getAddress());
                                data.setApplyTime(ticket.getApplyTime());
                                data.setFinishTime(ticket.getFinishTime());
                                it.putExtra("refund", data);
                                mContext.startActivity(it);
                            } else if (ticket.getServiceType() == 2) {//换货
                                Intent it = new Intent(mContext, ExchangeDetailActivity.class);
                                AfterSaleBean data = new AfterSaleBean(2,
                                        skuBean.getUrl(), skuBean.getTitle(),
                                        AppSettingsHelper.formatPriceYuan(skuBean.getPrice()),
                                        skuBean.getStyle(),
                                        ticket.getQuantity(),
                                        ticket.getExpress());
                                data.setService(ticket.getTicketNo(),
                                        ticket.getServiceType(),
                                        ticket.getReason(),
                                        ticket.getMethod());
                                data.setPickup(ticket.getPickupTime(),
                                        ticket.getName(),
                                        ticket.getPhone(),
                                        ticket.getAddress());
                                data.setApplyTime(ticket.getApplyTime());
                                data.setFinishTime(ticket.getFinishTime());
                                it.putExtra("exchange", data);
                                mContext.startActivity(it);
                            }
                        } else {
                            // With more than one ticket, the whole SkuBean is passed to
                            // AfterSaleActivity, tagged with from="itemcheck".
                            Intent it = new Intent(mContext, AfterSaleActivity.class);
                            it.putExtra("from", "itemcheck");
                            it.putExtra("sku", skuBean);
                            mContext.startActivity(it);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {//申请售后
                btnSale.setVisibility(View.VISIBLE);
                btnViewSale.setVisibility(View.GONE);
                holder.setOnClickListener(R.id.btnItemODSale, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The adapter mContext must be an Activity here, or this cast throws.
                        AppSettingsHelper.startCsChat((Activity) mContext);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        } else {
            btnSale.setVisibility(View.GONE);
            btnViewSale.setVisibility(View.GONE);
        }
        // The tip line follows a priority: first a saleType 2 description that passes
        // isNotNullOrPlaceholder, then tipText for productType "7", otherwise the line is hidden.
        if (skuBean.getSaleType() == 2
                && ValidationUtils.isNotNullOrPlaceholder(skuBean.getSaleDesc())) {//限时
            holder.setText(R.id.tvItemODTip, skuBean.getSaleDesc());
            holder.setVisible(R.id.tvItemODTip, true);
        } else if ("7".equals(productType)
                && !TextUtils.isEmpty(tipText)) {//预售
            holder.setText(R.id.tvItemODTip, tipText);
            holder.setVisible(R.id.tvItemODTip, true);
        } else {
            holder.setVisible(R.id.tvItemODTip, false);
        }
        // For productType "8" with a raiseBean, the tip text, color and visibility chosen above
        // are overwritten; raise_status 3 picks color_set_verify_question, and any other status
        // picks color_crowdfunding.
        if ("8".equals(productType)
                && raiseBean != null) {//众筹
            if (raiseBean.getRaise_status() != 3) {
                holder.setTextColor(R.id.tvItemODTip, ResourceHelper.getColor(R.color.color_crowdfunding));
            } else {
                holder.setTextColor(R.id.tvItemODTip, ResourceHelper.getColor(R.color.color_set_verify_question));
            }
            holder.setText(R.id.tvItemODTip, raiseBean.getRaise_desc());
            holder.setVisible(R.id.tvItemODTip, true);

            holder.setVisible(R.id.crowdfunding_desc, true);
            holder.setText(R.id.crowdfunding_desc, raiseBean.getReward_desc());
        }
        //上门自取
        if (skuBean.getSaleType() == 4) {
            holder.setVisible(R.id.tvItemODPrice, false);
            holder.setText(R.id.tvItemODStyle, skuBean.getStationDesc());
        }
        View layout = holder.getView(R.id.layoutItemOD);
        View line = holder.getView(R.id.lineItemOD);
        // Position 1 is treated as the first SKU row and getItemCount()-2 as the last, so one
        // extra row is expected before and after the SKUs. With a count of 3 the lone SKU gets
        // bg_order_location and no divider. With 5, position 1 gets the top background and a
        // divider, 2 gets white with a divider, and 3 gets the content background with no divider.
        if (getItemCount() == 3) {
            layout.setBackgroundResource(R.drawable.bg_order_location);
            line.setVisibility(View.GONE);
        } else {
            if (holder.getAdapterPosition() == 1) {
                layout.setBackgroundResource(R.drawable.bg_enroll_proof_top);
                line.setVisibility(View.VISIBLE);
            } else if (holder.getAdapterPosition() == getItemCount() - 2) {
                layout.setBackgroundResource(R.drawable.bg_enroll_proof_content);
                line.setVisibility(View.GONE);
            } else {
                layout.setBackgroundResource(R.color.white);
                line.setVisibility(View.VISIBLE);
            }
        }
        // Taps on btnItemReturn go to the item-child click listener that the owner sets on the
        // adapter.
        holder.addOnClickListener(new int[]{R.id.btnItemReturn});
    }

    /**
     * Read on each bind, so changing it on a list already shown needs a refresh before rows
     * update.
     */
    public void setTipText(String text) {
        this.tipText = text;
    }

    /**
     * Drives the title label, the tip source and the raiseBean override for every row, and takes
     * effect on the next bind.
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Used only when productType is "8"; a null value leaves the tip line and crowdfunding_desc as
     * set by the earlier rules.
     */
    public void setRaiseBean(MyOrderBean.RaiseBean raiseBean) {
        this.raiseBean = raiseBean;
    }
}
