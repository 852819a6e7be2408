/*
 * Shows the user's coupons as a paged list fed by CouponListPresenter. The first page is requested
 * by a runnable posted to the refresh layout, so the spinner starts after layout, and
 * pull-to-refresh repeats the same call. Scrolling to the end asks for the next page with false.
 * The activity stays registered on RxBus from onCreate to onDestroy, so the finish_coupon event
 * can close it.
 */
package com.cyrivio.myhome.mall;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.mall.adapter.CouponListAdapter;
import com.cyrivio.myhome.mall.bean.CouponListBean;
import com.cyrivio.myhome.mall.presenter.CouponListPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.rxbus.BusObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券: the user's coupons, paged; a coupon opens its detail, "use" goes where the coupon
 * can be spent; the rules are a web page ({@code CouponListRulesClickListener}).
 */
public class CouponListActivity extends BaseActivity implements ViewCallbacks.ListRefreshView {
    Context context;
    CouponListPresenter presenter;
    SwipeRefreshLayout refreshLayout;
    CouponListAdapter adapter;
    View emptyView;

    @Override
    public int getLayout() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        context = this;
        ((TextView) findViewById(R.id.title)).setText(R.string.title_coupon_list);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvCouponRules).setOnClickListener(new CouponListRulesClickListener(this));
        emptyView = findViewById(R.id.emptyView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new CouponListRefreshListener(this));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponListAdapter(R.layout.item_coupon_list, new ArrayList<CouponListBean.Ticket_list>());
        adapter.setOnItemClickListener(new CouponListItemClickListener(this));
        adapter.setOnItemChildClickListener(new CouponListUseClickListener(this));
        // The lambda reads presenter only when it fires, so assigning presenter a few lines later
        // works as long as no load-more can trigger before then.
        adapter.setOnLoadMoreListener(() -> presenter.requestCoupons(false), recyclerView);
        recyclerView.setAdapter(adapter);
        // The presenter must exist before the posted starter runs, since the starter calls
        // requestCoupons on it.
        presenter = new CouponListPresenter(this);
        RxBus.get().register(this);
        refreshLayout.post(new CouponListRefreshStarter(this));
    }

    /** A coupon was used up elsewhere (its page went to the main feed): this list closes. */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("finish_coupon")})
    public void onFinishCoupon(BusObject object) {
        finish();
    }

    @Override
    public void refreshList(Object contents) {
        emptyView.setVisibility(View.GONE);
        // The unchecked cast expects the presenter to pass a List of Ticket_list. A refresh
        // replaces every row rather than appending.
        adapter.setNewData((List<CouponListBean.Ticket_list>) contents);
    }

    @Override
    public void loadMore(Object contents) {
        CouponListBean bean = (CouponListBean) contents;
        // A response with no data, or with no or an empty ticket_list, is treated as the last page
        // and ends paging instead of adding rows.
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
        // The empty view appears only when no rows are shown, so an empty result after earlier
        // pages keeps the existing rows visible.
        if (adapter.getData().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void closeRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps bus events from reaching a destroyed
        // activity.
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
