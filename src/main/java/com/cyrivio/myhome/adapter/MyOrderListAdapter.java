/*
 * Binds a flat order list in which each order is spread over three rows: a header (view type 1)
 * with the order date, state and group-buy banner, a goods row (type 2) with image, name, spec
 * text and crowdfunding note, and a footer (type 3) with action buttons, total and extra info.
 * Every row reads the same MyOrderListItemBean, which carries a top, list and bottom bean and an
 * optional OrderListGroupBean. In the footer the button bar is set in stages, and each later stage
 * can override an earlier one: the status switch, then the pickup-code block, then the saleType
 * "4" block, then the group-buy block. Button ids are registered with addOnClickListener, so taps
 * reach the adapter's child-click listener rather than being handled here.
 */
package com.cyrivio.myhome.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.MyOrderListItemBean;
import com.cyrivio.myhome.mall.bean.GroupTeamMemberBean;
import com.cyrivio.myhome.mall.bean.OrderListGroupBean;
import com.cyrivio.myhome.mall.bean.SpecBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.PriceFormatter;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.List;

public class MyOrderListAdapter extends BaseMultiItemQuickAdapter<MyOrderListItemBean, BaseViewHolder> {

    /**
     * Maps the item-type values 1, 2 and 3 to their layouts; each bean's item type must be one of
     * these numbers, because convert switches on the same values.
     */
    public MyOrderListAdapter(List<MyOrderListItemBean> datas) {
        super(datas);
        addItemType(1, R.layout.item_my_order_top);
        addItemType(2, R.layout.item_my_order_list);
        addItemType(3, R.layout.item_my_order_bottom);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MyOrderListItemBean bean) {
        // Holders are reused across rows of the same type, so each branch sets the visibility of
        // the views it uses rather than relying on the layout defaults.
        switch (viewHolder.getItemViewType()) {
            case 1:
                View groupTopView = viewHolder.getView(R.id.groupTopView);
                TextView tvAsType = (TextView) viewHolder.getView(R.id.asType);
                TextView tvAsContent = (TextView) viewHolder.getView(R.id.asContent);
                if (bean.getTopBean().getDate() != null) {
                    // Keeps only the first ten characters of the date string; a string shorter
                    // than ten characters throws StringIndexOutOfBoundsException.
                    String date = bean.getTopBean().getDate().substring(0, 10);
                    viewHolder.setText(R.id.tvOrderDate, date + " 下单");
                } else {
                    viewHolder.setText(R.id.tvOrderDate, "null");
                }
                if (bean.getTopBean().getState() != null) {
                    // The state "已完成" is shown with its own wording, any other non-null state is
                    // shown as it comes, and a null state shows the error-order text.
                    if ("已完成".equals(bean.getTopBean().getState())) {
                        viewHolder.setText(R.id.tvMoenyType, "交易完成");
                    } else {
                        viewHolder.setText(R.id.tvMoenyType, bean.getTopBean().getState());
                    }
                } else {
                    viewHolder.setText(R.id.tvMoenyType, "错误订单");
                }
                // A non-null group bean marks a group-buy order; only then is the banner above the
                // order shown.
                OrderListGroupBean orderListGroupBean = bean.getOrderListGroupBean();
                if (orderListGroupBean != null) {
                    groupTopView.setVisibility(View.VISIBLE);
                    // The cancelled state is tested before team_status, so a cancelled group order
                    // shows the plain label whatever its team_status is.
                    if ("已取消".equals(bean.getTopBean().getState())) {
                        tvAsType.setText("拼团订单");
                        tvAsType.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
                        tvAsContent.setText("");
                    } else if (orderListGroupBean.getTeam_status() != 1 && orderListGroupBean.getTeam_status() != 2) {
                        if (orderListGroupBean.getTeam_status() == 0) {
                            //拼团中
                            tvAsType.setText("[拼团中]");
                            tvAsType.setTextColor(ResourceHelper.getColor(R.color.color_main_red));
                        }
                        // payAll stays true only when no member has pay_status 0; an empty member
                        // list leaves it true.
                        boolean payAll = true;
                        for (GroupTeamMemberBean teamMemberBean : orderListGroupBean.getTeam_member()) {
                            if (teamMemberBean.getPay_status() == 0) {
                                payAll = false;
                            }
                        }
                        // Seats still open, e.g. team_num 3 with 1 member gives 2, shown as
                        // "还差2人成团"; if members exceed team_num the value is negative and neither
                        // branch below sets the content.
                        int needMemberNum = orderListGroupBean.getTeam_num() - orderListGroupBean.getTeam_member().size();
                        if (orderListGroupBean.getTeam_status() != 1) {
                            // pay_status 0 on the group bean shows the seat-lock countdown;
                            // paytimeLeft is formatted by TimeFormatUtils.formatHms and wrapped in
                            // a red font tag that Html.fromHtml turns into a colour span.
                            if (orderListGroupBean.getPay_status() == 0) {
                                //支付倒计时
                                int payTimeLeft = bean.getTopBean().getPaytimeLeft();
                                tvAsContent.setText(Html.fromHtml(String.format("已为你锁定席位 剩余 <font color='#d60a07'>%s</font>",
                                                                                TimeFormatUtils.formatHms(payTimeLeft))));
                            } else if (orderListGroupBean.getPay_status() == 1) {
                                // A full team with an unpaid member shows the waiting text; a full
                                // team where everyone has paid clears the line.
                                if (needMemberNum == 0) {
                                    if (payAll == false) {
                                        tvAsContent.setText("还有好友未支付，等待开团");
                                    } else {
                                        tvAsContent.setText("");
                                    }
                                } else if (needMemberNum > 0) {
                                    // The positional specifiers %1$s and %2$s take the open-seat
                                    // count and the formatted team end time, in that order.
                                    tvAsContent.setText(
                                            Html.fromHtml(String.format("还差%1$s人成团 剩余 <font color='#d60a07'>%2$s</font>",
                                                                        needMemberNum,
                                                                        TimeFormatUtils.formatHms(orderListGroupBean
                                                                                                          .getTeam_end_time_second()))));
                                }
                            }
                        }
                    } else if (orderListGroupBean.getTeam_status() == 1) {
                        tvAsType.setText("拼团订单");
                        tvAsType.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
                        tvAsContent.setText("");
                    } else if (orderListGroupBean.getTeam_status() == 2) {
                        tvAsType.setText("拼团订单");
                        tvAsType.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
                        tvAsContent.setText("");
                    }
                } else {
                    // Orders without a group bean hide the whole banner, so a recycled holder does
                    // not keep an earlier group order's banner.
                    groupTopView.setVisibility(View.GONE);
                }
                break;
            case 2:
                viewHolder.getView(R.id.flShow);
                String btnStatus = bean.getBottomBean().getStateButton();
                // Loads the first option image with style 14 applied through ImageUrlUtils; an
                // empty list clears the drawable so a reused holder does not show the previous
                // goods image.
                if (bean.getLsitBean().getOptionImgs().size() != 0) {
                    GlideImageLoader.loadImage(mContext,
                                               ImageUrlUtils
                                                       .applyImageStyle(bean.getLsitBean().getOptionImgs().get(0),
                                                                        14),
                                               (ImageView) viewHolder.getView(R.id.ivGoods));
                } else {
                    ((ImageView) viewHolder.getView(R.id.ivGoods)).setImageDrawable(null);
                }
                viewHolder.setText(R.id.tvGoodsName, bean.getLsitBean().getProduct_name());
                TextView tvSpec = (TextView) viewHolder.getView(R.id.tvSpec);
                // Spec titles are joined with a trailing space after each, e.g. titles "Red" and
                // "L" give "Red L ".
                if (bean.getLsitBean().getSpecs() != null && bean.getLsitBean().getSpecs().size() > 0) {
                    tvSpec.setVisibility(View.VISIBLE);
                    List<SpecBean> specBeans = bean.getLsitBean().getSpecs();
                    StringBuilder builder = new StringBuilder();
                    for (SpecBean bb : specBeans) {
                        builder.append(bb.getSpecItemTitle());
                        builder.append(" ");
                    }
                    if (!TextUtils.isEmpty(builder.toString())) {
                        tvSpec.setText(builder.toString());
                    }
                } else {
                    // With no specs, saleType "4" orders put the station-use info in the spec
                    // slot; any other case hides the slot.
                    if (!TextUtils.isEmpty(bean.getLsitBean().getStationUseInfo())
                            && bean.getBottomBean().getSaleType().equals("4")) {
                        tvSpec.setText(bean.getLsitBean().getStationUseInfo());
                        tvSpec.setVisibility(View.VISIBLE);
                    } else {
                        tvSpec.setVisibility(View.GONE);
                    }
                }

                TextView tvRaiseDesc = (TextView) viewHolder.getView(R.id.tvRaiseDesc);
                // The crowdfunding note is shown only when the raise bean exists and its text is
                // non-empty; raise_status 3 picks one colour and every other status picks the
                // other.
                if (bean.getBottomBean().getRaiseBean() != null
                        && !TextUtils.isEmpty(bean.getBottomBean().getRaiseBean().getRaise_desc())) {
                    tvRaiseDesc.setVisibility(View.VISIBLE);
                    tvRaiseDesc.setText(bean.getBottomBean().getRaiseBean().getRaise_desc());
                    if (3 != bean.getBottomBean().getRaiseBean().getRaise_status()) {
                        tvRaiseDesc.setTextColor(ResourceHelper.getColor(R.color.color_crowdfunding));
                    } else {
                        tvRaiseDesc.setTextColor(ResourceHelper.getColor(R.color.color_set_verify_question));
                    }
                } else {
                    tvRaiseDesc.setVisibility(View.GONE);
                }


                break;
            case 3:
                String status = bean.getBottomBean().getStateButton();
                // The amount area is made clickable on every footer, whatever the status.
                viewHolder.addOnClickListener(new int[]{R.id.rlMoneyAllInfo});
                View flBtnStatus = viewHolder.getView(R.id.flBtnStatus);
                // Both position checks touch bottomLine, and the second one runs after the first,
                // so for the row at getData().size() - 1 its call is applied last.
                if (viewHolder.getLayoutPosition() == getData().size()) {
                    viewHolder.setVisible(R.id.bottomLine, false);
                } else {
                    viewHolder.setVisible(R.id.bottomLine, true);
                }
                if (viewHolder.getAdapterPosition() == getData().size() - 1) {
                    viewHolder.setGone(R.id.bottomLine, false);
                }
                // A null status is mapped to "" because switching on a null String throws
                // NullPointerException; "" falls to the default branch, which hides the buttons.
                switch (status == null ? "" : status) {
                    // In progress: saleType "2" shows a single button whose text depends on
                    // is_reserve, while other sale types show the confirm-receipt button plus the
                    // logistics button.
                    case "进行中":

                        flBtnStatus.setVisibility(View.VISIBLE);
                        if (bean.getBottomBean().getSaleType().equals("2")) {
                            if (bean.getBottomBean().isIs_reserve()) {
                                viewHolder.setText(R.id.btnRight, "配送信息");
                            } else {
                                viewHolder.setText(R.id.btnRight, "预约安装");
                            }
                            viewHolder.setBackgroundRes(R.id.btnRight, R.drawable.btn_order_status);
                            viewHolder.addOnClickListener(new int[]{R.id.btnRight});
                            viewHolder.setTextColor(R.id.btnRight, ContextCompat.getColor(mContext, R.color.home_item_title));
                            viewHolder.setGone(R.id.btnRight2, false);
                            viewHolder.setVisible(R.id.btnRight, true);
                            viewHolder.setVisible(R.id.btnRight3, false);
                        } else {
                            viewHolder.setVisible(R.id.btnRight, true);
                            viewHolder.setText(R.id.btnRight, "确认收货")

                                    .setTextColor(R.id.btnRight, ResourceHelper.getColor(R.color.color_b1))
                                    .addOnClickListener(new int[]{R.id.btnRight});
                            viewHolder.setBackgroundRes(R.id.btnRight, R.drawable.btn_order_blue_bg);
                            viewHolder.setVisible(R.id.btnRight2, true);
                            viewHolder.setBackgroundRes(R.id.btnRight2, R.drawable.btn_order_status);
                            viewHolder.setText(R.id.btnRight2, "查看物流").addOnClickListener(new int[]{R.id.btnRight2});
                            viewHolder.setTextColor(R.id.btnRight2, ContextCompat.getColor(mContext, R.color.home_item_title));
                        }
                        // Runs after the saleType branch, so a crowdfunding order with status 5 or
                        // less replaces whatever it set with the progress button alone.
                        if (bean.getBottomBean().getRaiseBean() != null && bean.getBottomBean().getStatus() <= 5) {
                            viewHolder.setVisible(R.id.btnRight, true);
                            viewHolder.setText(R.id.btnRight, "查看进度")

                                    .setTextColor(R.id.btnRight, ResourceHelper.getColor(R.color.color_b1))
                                    .addOnClickListener(new int[]{R.id.btnRight});
                            viewHolder.setBackgroundRes(R.id.btnRight, R.drawable.btn_order_blue_bg);
                            viewHolder.setVisible(R.id.btnRight2, false);
                            viewHolder.setVisible(R.id.btnRight3, false);
                        }

                        break;
                    // Completed: only the logistics button is shown; btnRight2 gets the review
                    // text and style but stays hidden, and saleType "3" hides the whole bar.
                    case "已完成":
                        String saleType = bean.getBottomBean().getSaleType();
                        flBtnStatus.setVisibility(View.VISIBLE);
                        viewHolder.setVisible(R.id.btnRight, true);
                        viewHolder.setText(R.id.btnRight, "查看物流")
                                .setTextColor(R.id.btnRight, ContextCompat.getColor(mContext, R.color.home_item_title))
                                .addOnClickListener(new int[]{R.id.btnRight});
                        viewHolder.setBackgroundRes(R.id.btnRight, R.drawable.btn_order_status);
                        viewHolder.setVisible(R.id.btnRight2, false);
                        viewHolder.setBackgroundRes(R.id.btnRight2, R.drawable.btn_order_status);
                        viewHolder.setTextColor(R.id.btnRight2,
                                      ContextCompat.getColor(mContext, R.color.home_item_title))
                                .setText(R.id.btnRight2, "评价");
                        viewHolder.setVisible(R.id.btnRight3, false);
                        if (saleType.equals("3")) {

                            viewHolder.setVisible(R.id.btnRight, false);
                            flBtnStatus.setVisibility(View.GONE);
                        }
                        break;
                    // Cancelled: the bar is hidden, and btnRight gets the buy-again text and style
                    // while staying invisible.
                    case "已取消":
                        flBtnStatus.setVisibility(View.GONE);
                        viewHolder.setVisible(R.id.btnRight, false);
                        viewHolder.addOnClickListener(new int[]{R.id.btnRight});
                        viewHolder.setText(R.id.btnRight, "再次购买")

                                .setTextColor(R.id.btnRight, ResourceHelper.getColor(R.color.color_b1));
                        viewHolder.setBackgroundRes(R.id.btnRight, R.drawable.btn_order_blue_bg);
                        viewHolder.setVisible(R.id.btnRight2, false);
                        viewHolder.setVisible(R.id.btnRight3, false);
                        break;
                    // Awaiting payment: only the pay-now button is shown.
                    case "待付款":
                        flBtnStatus.setVisibility(View.VISIBLE);
                        viewHolder.setVisible(R.id.btnRight, true);
                        viewHolder.setText(R.id.btnRight, "立即支付")
                                .addOnClickListener(new int[]{R.id.btnRight});
                        viewHolder.setTextColor(R.id.btnRight, ResourceHelper.getColor(R.color.color_b1));
                        viewHolder.setBackgroundRes(R.id.btnRight, R.drawable.btn_order_blue_bg);
                        viewHolder.setVisible(R.id.btnRight2, false);
                        viewHolder.setVisible(R.id.btnRight3, false);
                        break;
                    // Awaiting shipment: the bar is visible but all three buttons are hidden;
                    // btnRight still gets the invoice text, click id and style.
                    case "待发货":
                        flBtnStatus.setVisibility(View.VISIBLE);
                        viewHolder.setVisible(R.id.btnRight, false);
                        viewHolder.setText(R.id.btnRight, "发票信息").addOnClickListener(new int[]{R.id.btnRight});
                        viewHolder.setBackgroundRes(R.id.btnRight, R.drawable.btn_order_status);
                        viewHolder.setTextColor(R.id.btnRight, ContextCompat.getColor(mContext, R.color.home_item_title));
                        viewHolder.setVisible(R.id.btnRight2, false);
                        viewHolder.setVisible(R.id.btnRight3, false);
                        break;
                    // Any status not listed above hides the bar and all three buttons.
                    default:
                        flBtnStatus.setVisibility(View.GONE);
                        viewHolder.setVisible(R.id.btnRight3, false);
                        viewHolder.setVisible(R.id.btnRight2, false);
                        viewHolder.setVisible(R.id.btnRight, false);
                        break;
                }
                // The amount string is parsed as an int; a null or non-numeric value is caught,
                // reported under the "MyOrderListAdapter-convert" tag, and replaced by 0.
                int totalMoney;
                try {
                    totalMoney = Integer.parseInt(bean.getBottomBean().getMoney());
                } catch (Exception e) {
                    totalMoney = 0;
                    ErrorReporter.reportWithTag("catch", e, "MyOrderListAdapter-convert");
                }
                // The span starts at index 1 so the one-character currency sign keeps its size and
                // only the formatted amount is drawn at 1.2×.
                Spannable totalSp = new SpannableString("¥" + AppSettingsHelper.formatPriceYuan(totalMoney));
                totalSp.setSpan(new RelativeSizeSpan(1.2f), 1, totalSp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                viewHolder.setText(R.id.tvTotalMoney, totalSp);
                TextView textView = (TextView) viewHolder.getView(R.id.tvGetFoodCode);
                // saleType "3" orders in progress show the pickup code; the prefix "取餐号：" is four
                // characters, so the span from index 4 enlarges only the code. The bar stays
                // visible to hold it, with all three buttons hidden.
                if (bean.getBottomBean().getSaleType().equals("3") && "进行中".equals(status)) {
                    Spannable spannable = new SpannableString("取餐号：" + bean.getBottomBean().getAccessCode());
                    spannable.setSpan(new RelativeSizeSpan(1.1f), 4, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    textView.setText(spannable);
                    textView.setVisibility(View.VISIBLE);
                    flBtnStatus.setVisibility(View.VISIBLE);
                    viewHolder.setVisible(R.id.btnRight2, false);
                    viewHolder.setVisible(R.id.btnRight3, false);
                    viewHolder.setVisible(R.id.btnRight, false);
                } else {
                    textView.setVisibility(View.GONE);
                }
                // A zero integral count gives just the item count and total label; otherwise the
                // amount formatted by PriceFormatter.formatTenths is appended in parentheses.
                viewHolder.setText(R.id.tvTotalInfo, bean.getBottomBean().getUseIntegralNum() == 0 ?
                        "共 " + bean.getBottomBean().getCount() + " 件商品  合计：" :
                        "共 " + bean.getBottomBean().getCount() + " 件商品  合计：" + "(使用 " + PriceFormatter.formatTenths(
                                bean.getBottomBean().getUseIntegralNum()) + " 果币) ");
                TextView bottomInfoContent = (TextView) viewHolder.getView(R.id.tvStationBottomInfo);
                // Total and info are made visible on every bind before the saleType "4" check, so
                // a reused holder shows them again for other sale types.
                viewHolder.setVisible(R.id.tvTotalMoney, true);
                viewHolder.setVisible(R.id.tvTotalInfo, true);
                // saleType "4" orders swap the total line for the station info text and hide the
                // button bar.
                if (bean.getBottomBean().getSaleType().equals("4")) {
                    flBtnStatus.setVisibility(View.GONE);
                    bottomInfoContent.setVisibility(View.VISIBLE);
                    bottomInfoContent.setText(bean.getBottomBean().getStationBottomInfo());
                    viewHolder.setVisible(R.id.tvTotalMoney, false);
                    viewHolder.setVisible(R.id.tvTotalInfo, false);

                } else {
                    bottomInfoContent.setVisibility(View.GONE);
                }

                // Runs last in the footer, so for a group order with at least one member its
                // button state overrides everything set above, including the pickup-code and
                // saleType "4" handling.
                OrderListGroupBean orderListGroupBean1 = bean.getOrderListGroupBean();
                if (orderListGroupBean1 != null && orderListGroupBean1.getTeam_member().size() != 0) {
                    boolean payAll = true;
                    for (GroupTeamMemberBean teamMemberBean : orderListGroupBean1.getTeam_member()) {
                        if (teamMemberBean.getPay_status() == 0) {
                            payAll = false;
                        }
                    }

                    // team_status 1 is tested first, so it wins over the cancelled check below and
                    // shows the group-details button.
                    if (orderListGroupBean1.getTeam_status() == 1) {
                        flBtnStatus.setVisibility(View.VISIBLE);
                        viewHolder.setVisible(R.id.btnRight, true);
                        viewHolder.setText(R.id.btnRight, "拼团详情")
                                .addOnClickListener(new int[]{R.id.btnRight});
                        viewHolder.setTextColor(R.id.btnRight, Color.parseColor("#ffffff"));
                        viewHolder.setBackgroundRes(R.id.btnRight, R.drawable.btn_order_blue_bg);
                        viewHolder.setVisible(R.id.btnRight2, false);
                        viewHolder.setBackgroundRes(R.id.btnRight2, R.drawable.btn_order_status);
                        viewHolder.setVisible(R.id.btnRight3, false);
                    } else if ("已取消".equals(bean.getBottomBean().getStateButton())) {
                        flBtnStatus.setVisibility(View.GONE);
                        viewHolder.setVisible(R.id.btnRight3, false);
                        viewHolder.setVisible(R.id.btnRight2, false);
                        viewHolder.setVisible(R.id.btnRight, false);
                    } else if (orderListGroupBean1.getTeam_status() == 0
                            && orderListGroupBean1.getPay_status() == 0) {
                        //拼团中
                        flBtnStatus.setVisibility(View.VISIBLE);
                        // team_status 0 with pay_status 0 shows the pay-now button.
                        viewHolder.setVisible(R.id.btnRight, true);
                        viewHolder.setText(R.id.btnRight, "立即支付")
                                .addOnClickListener(new int[]{R.id.btnRight});
                        viewHolder.setTextColor(R.id.btnRight, Color.parseColor("#ffffff"));
                        viewHolder.setBackgroundRes(R.id.btnRight, R.drawable.btn_order_blue_bg);
                        viewHolder.setVisible(R.id.btnRight2, false);
                        viewHolder.setVisible(R.id.btnRight3, false);
                    } else if (orderListGroupBean1.getTeam_status() == 0
                            && orderListGroupBean1
                            .getPay_status() == 1) {

                        //拼团中
                        flBtnStatus.setVisibility(View.VISIBLE);
                        // team_status 0 with pay_status 1 shows the invite-friends button, unless
                        // the check below hides it.
                        viewHolder.setVisible(R.id.btnRight, true);
                        viewHolder.setText(R.id.btnRight, "邀请好友")
                                .addOnClickListener(new int[]{R.id.btnRight});
                        viewHolder.setTextColor(R.id.btnRight, Color.parseColor("#ffffff"));
                        viewHolder.setBackgroundRes(R.id.btnRight, R.drawable.btn_order_blue_bg);
                        viewHolder.setVisible(R.id.btnRight2, false);
                        viewHolder.setVisible(R.id.btnRight3, false);

                        // While any team member still has pay_status 0, the invite bar is hidden
                        // again.
                        if (!payAll) {
                            flBtnStatus.setVisibility(View.GONE);
                            viewHolder.setVisible(R.id.btnRight3, false);
                            viewHolder.setVisible(R.id.btnRight2, false);
                            viewHolder.setVisible(R.id.btnRight, false);
                        }
                    } else if (orderListGroupBean1.getTeam_status() == 1) {
                        flBtnStatus.setVisibility(View.VISIBLE);
                        viewHolder.setVisible(R.id.btnRight, true);
                        viewHolder.setText(R.id.btnRight, "拼团详情")
                                .addOnClickListener(new int[]{R.id.btnRight});
                        viewHolder.setTextColor(R.id.btnRight, Color.parseColor("#ffffff"));
                        viewHolder.setBackgroundRes(R.id.btnRight, R.drawable.btn_order_status);
                        viewHolder.setVisible(R.id.btnRight2, false);
                        viewHolder.setBackgroundRes(R.id.btnRight2, R.drawable.btn_order_status);
                        viewHolder.setVisible(R.id.btnRight3, false);

                    } else if (orderListGroupBean1.getTeam_status() == 0
                            && !payAll) {
                        // Reached only for team_status 0 with a pay_status other than 0 or 1; any
                        // unpaid member hides the bar.
                        flBtnStatus.setVisibility(View.GONE);
                        viewHolder.setVisible(R.id.btnRight3, false);
                        viewHolder.setVisible(R.id.btnRight2, false);
                        viewHolder.setVisible(R.id.btnRight, false);
                    } else if (orderListGroupBean1.getTeam_status() == 2) {
                        // team_status 2 hides the bar; combinations that match no branch keep the
                        // state set earlier in this footer.
                        flBtnStatus.setVisibility(View.GONE);
                        viewHolder.setVisible(R.id.btnRight3, false);
                        viewHolder.setVisible(R.id.btnRight2, false);
                        viewHolder.setVisible(R.id.btnRight, false);
                    }
                }
                break;
            default:
                break;
        }
    }
}
