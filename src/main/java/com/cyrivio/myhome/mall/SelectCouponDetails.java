/*
 * Coupon picker for an order. CouponListPresenter loads pages, with requestCoupons(true) for the
 * first page and false for each further one, and answers through refreshList, loadMore,
 * closeRefresh and loadMoreFail. Selection lives in two places: each Ticket_list's single-select
 * flag, and the selected field for the "no coupon" row. The item listener and selectNone keep
 * these two exclusive. confirm turns that state into a BusObject.Coupon, with empty strings
 * meaning none, and posts it before closing.
 */
package com.cyrivio.myhome.mall;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.mall.adapter.CouponAdapter;
import com.cyrivio.myhome.mall.bean.CouponListBean;
import com.cyrivio.myhome.mall.presenter.CouponListPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.rxbus.BusObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券: picks one of the user's coupons (or none, the row on top) for an order; the pick goes
 * out as "select_coupon_confir", as the coupon sheet's does.
 */
public class SelectCouponDetails extends BaseActivity implements ViewCallbacks.ListRefreshView {
    CouponListPresenter presenter;
    SwipeRefreshLayout refreshLayout;
    CouponAdapter adapter;
    ImageView checkIcon;
    /** True while "no coupon" is picked. */
    boolean selected;
    /** Which coupons are listed ("status" extra, the usable ones by default). */
    int status;

    @Override
    public int getLayout() {
        return R.layout.activity_select_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        status = getIntent().getIntExtra("status", 1);
        ((TextView) findViewById(R.id.title)).setText(R.string.title_select_coupon);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        checkIcon = (ImageView) findViewById(R.id.ivNoCouponCheck);
        findViewById(R.id.layoutNoCoupon).setOnClickListener(v -> selectNone());
        findViewById(R.id.btnSubmit).setOnClickListener(v -> confirm());
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new SelectCouponDetailsRefreshListener(this));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponAdapter(R.layout.item_coupon_select, new ArrayList<CouponListBean.Ticket_list>());
        adapter.setOnItemClickListener(new SelectCouponDetailsItemClickListener(this));
        // Each scroll to the end asks for the next page; the answer arrives in loadMore or
        // loadMoreFail.
        adapter.setOnLoadMoreListener(() -> presenter.requestCoupons(false), recyclerView);
        recyclerView.setAdapter(adapter);
        presenter = new CouponListPresenter(this);
        // Posting to the refresh layout defers the first load until the view is attached, where
        // its spinner can show.
        refreshLayout.post(new SelectCouponDetailsRefreshStarter(this));
    }

    /** Picks the coupon at this position, and no other. */
    static void selectOnlyCoupon(SelectCouponDetails activity, int position) {
        // Position -1 matches no index, so selectNone clears every flag; position 2 in a list of
        // four leaves only item 2 set. notifyDataSetChanged then redraws all rows.
        List<CouponListBean.Ticket_list> coupons = activity.adapter.getData();
        for (int i = 0; i < coupons.size(); i++) {
            coupons.get(i).setSingeSelect(i == position);
        }
        activity.adapter.notifyDataSetChanged();
    }

    void selectNone() {
        selected = true;
        // The item listener sets this icon back to the unselected one when a coupon is tapped.
        checkIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.selected_icon));
        selectOnlyCoupon(this, -1);
    }

    void confirm() {
        // This starts as the empty coupon, which is what gets posted when "no coupon" is picked or
        // nothing is ticked.
        BusObject.Coupon coupon = new BusObject.Coupon("", "", "");
        if (!selected) {
            // If several items were flagged, the last one would win; selectOnlyCoupon keeps at
            // most one.
            for (CouponListBean.Ticket_list item : adapter.getData()) {
                if (item.isSingeSelect()) {
                    // The id becomes text by prefixing "". A null AProps gives empty value and
                    // type strings.
                    coupon = new BusObject.Coupon("" + item.getTicket_relation_id(),
                            item.getAProps() == null ? "" : item.getAProps().getValues(),
                            item.getAProps() == null ? "" : item.getAProps().getType());
                }
            }
        }
        // Subscribers to this tag receive the coupon before the screen closes.
        RxBus.get().post("select_coupon_confir", coupon);
        finish();
    }

    /**
     * This swaps in a fresh first page; the selected field and the no-coupon icon are not touched
     * here.
     */
    @Override
    public void refreshList(Object contents) {
        adapter.setNewData((List<CouponListBean.Ticket_list>) contents);
    }

    @Override
    public void loadMore(Object contents) {
        CouponListBean bean = (CouponListBean) contents;
        // A body with no data, or with a null or empty list, is treated as the last page and ends
        // load-more.
        List<CouponListBean.Ticket_list> list = bean.getData() == null ? null : bean.getData().getTicket_list();
        if (list == null || list.isEmpty()) {
            adapter.loadMoreEnd();
            return;
        }
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void showErro(String error) {
        toast(error);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void closeRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }
}
