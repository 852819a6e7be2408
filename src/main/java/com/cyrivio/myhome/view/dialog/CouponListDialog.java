/*
 * Shows a bottom dialog whose list holds at most ten coupons, with an optional header of promotion
 * rows above them, and asks CouponPresenter to claim a coupon when a row's child view is tapped.
 * The constructor builds all views before it creates the presenter, and callers then fill the
 * dialog through setCoupons and showPromotions. Once a claim is sent, further claims are blocked
 * until receiveCouponResult comes back, and that callback updates the ticket and row index saved
 * at tap time. Tapping the submit button or the windowRoot view dismisses the dialog.
 */
package com.cyrivio.myhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.adapter.CouponGoodsAdapter;
import com.cyrivio.myhome.mall.bean.CouponListBean;
import com.cyrivio.myhome.mall.bean.TotalPromotion;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.presenter.CouponPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.promotion.AddonProductListActivity;
import com.cyrivio.myhome.util.common.CommonViewHelper;

import java.util.List;

/**
 * Bottom dialog listing claimable coupons, with an optional header of promotions; claim results
 * come back through ReceiveCouponView.
 */
public class CouponListDialog extends Dialog implements ViewCallbacks.ReceiveCouponView {
    private Context context;
    private Button submitButton;
    private CouponGoodsAdapter couponAdapter;
    private RecyclerView recyclerView;
    private CouponPresenter presenter;
    /**
     * Ticket and row index saved from the last tap that sent a claim; receiveCouponResult
     * increments this ticket's num and redraws that row.
     */
    private CouponListBean.Ticket_list selectedTicket;
    private View ticketInfoView;
    /**
     * Gate for claim requests: any child tap clears it and only receiveCouponResult sets it again,
     * so a second tap before the result sends nothing.
     */
    private boolean canRequest = true;
    private int selectedIndex;
    private LinearLayout headerContainer;
    private View headerView;
    private LayoutInflater inflater;
    private TextView couponText;
    private FrameLayout contentLayout;

    public CouponListDialog(Context context) {
        this(context, R.style.CommonBottomDialogStyle);

    }

    public CouponListDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // initViews must run first because the presenter reports back to this dialog, and
        // receiveCouponResult uses couponAdapter, which initViews creates.
        initViews();
        presenter = new CouponPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every start so the dialog's window hides the status and navigation bars in
        // immersive mode each time it is shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    private void initViews() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentLayout = (FrameLayout) inflater.inflate(R.layout.dialog_goods_counpon_list, null);
        // The header is inflated here but joins the list only when showPromotions first gets a
        // non-empty list.
        headerView = inflater.inflate(R.layout.dialog_goods_coupon_header_layout, null);
        headerContainer = (LinearLayout)headerView.findViewById(R.id.goods_activity_layout);
        couponText = (TextView) headerView.findViewById(R.id.get_coupon_text);
        setContentView(contentLayout);
        recyclerView = (RecyclerView) contentLayout.findViewById(R.id.recyclerView);
        submitButton = (Button) contentLayout.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        findViewById(R.id.windowRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        WhLinearLayoutManager manager = new WhLinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // ticketInfoView is the notice that setCoupons shows only when it trims the list.
        ticketInfoView = findViewById(R.id.ticketInfo);
        // Starts with no data; setCoupons supplies the rows later.
        couponAdapter = new CouponGoodsAdapter(null);
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CouponListBean.Ticket_list ticket = (CouponListBean.Ticket_list) adapter.getItem(position);
                // A tap while a claim is pending is dropped, so selectedTicket and selectedIndex
                // keep pointing at the pending claim.
                if (canRequest) {
                    selectedTicket = ticket;
                    selectedIndex = position;
                    presenter.receiveCoupon(ticket.getTicket_id() + "");
                }
                canRequest = false;
            }
        });
        couponAdapter.setEnableLoadMore(true);
        recyclerView.setAdapter(couponAdapter);

    }

    /**
     * Shows at most the first ten coupons. With 12 coupons the adapter gets subList(0, 10) and
     * ticketInfoView appears; with exactly 10, all are shown and it is hidden. The coupon text is
     * made visible either way, but it is only seen once showPromotions has added the header.
     */
    public void setCoupons(List<CouponListBean.Ticket_list> coupons) {
        if (coupons.size() > 10) {
            couponAdapter.setNewData(coupons.subList(0, 10));
            ticketInfoView.setVisibility(View.VISIBLE);
        } else {
            couponAdapter.setNewData(coupons);
            ticketInfoView.setVisibility(View.GONE);
        }
        couponText.setVisibility(View.VISIBLE);
    }

    public void showPromotions(List<TotalPromotion> promotions) {
        // A null or empty list leaves any existing header rows and the header itself as they were.
        if (promotions == null || promotions.size() <=0){
            return;
        }
        // Old rows are cleared so that a repeat call replaces the promotion rows instead of
        // appending to them.
        headerContainer.removeAllViews();
        for (final TotalPromotion p : promotions) {
            View view = inflater.inflate(R.layout.item_goods_coupon_header_layout, null);
            if (!TextUtils.isEmpty(p.getActivity_title()))
                ((TextView) view.findViewById(R.id.goods_coupon_one_title)).setText(p.getActivity_title());
            if (!TextUtils.isEmpty(p.getStrategy_description()))
                ((TextView) view.findViewById(R.id.goods_coupon_one_desc)).setText(p.getStrategy_description());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Each row opens AddonProductListActivity with its own promotion's
                    // activity_id, captured through the final loop variable.
                    context.startActivity(new Intent(context, AddonProductListActivity.class)
                            .putExtra("activity_id", p.getActivity_id()));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            headerContainer.addView(view);
        }
        // headerView is added only while couponAdapter.getHeaderLayoutCount() returns 0; later calls only refresh the
        // rows inside it.
        if (couponAdapter.getHeaderLayoutCount() == 0){
            couponAdapter.addHeaderView(headerView);
        }

    }

    @Override
    public void receiveCouponResult(boolean sueccess, String msg) {
        if (!sueccess) {
            CommonViewHelper.showToastIfValid(msg);
        }
        if (sueccess && selectedTicket != null && couponAdapter != null) {
            selectedTicket.setNum(selectedTicket.getNum() + 1);
            // The refreshed position is selectedIndex plus couponAdapter.getHeaderLayoutCount(); index 2 with getHeaderLayoutCount() of
            // 1 refreshes position 3.
            couponAdapter.notifyItemChanged(selectedIndex + couponAdapter.getHeaderLayoutCount());
            CommonViewHelper.showToastIfValid("领取成功，在“我的优惠券”中查看");
        }
        canRequest = true;
    }

    @Override
    public void receiveCouponOver() {
    }
}
