/*
 * Shows one order's detail and runs its actions through OrderDetailPresenter. onResume asks the
 * presenter to load the order, the presenter answers through the ViewCallbacks.OrderView methods,
 * and setDetail fills the views, the product list and the buttons. The cancel, delete and
 * mark-paid taps send their action code with the order id. Cancel and mark-paid reload on success,
 * and delete closes the screen. Pay opens SelectPayTypeActivity; because loading runs on every
 * resume, the detail is fetched again on return.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.mall.adapter.SkuOrderAdapter;
import com.cyrivio.myhome.mall.bean.OrderBean;
import com.cyrivio.myhome.mall.bean.OrderDetailBean;
import com.cyrivio.myhome.mall.bean.PackageBean;
import com.cyrivio.myhome.mall.bean.SkuBean;
import com.cyrivio.myhome.mall.presenter.OrderDetailPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import java.util.ArrayList;

/**
 * 订单详情: one order ("order_id") with its state, address, products and price. What can be done
 * follows the state ({@link OrderBean#getOrderType()}): an unpaid order (1) can be cancelled or
 * paid, and one paid by bank transfer can be marked paid; a closed (2) or finished (7) order can
 * be deleted.
 */
public class OrderDetailActivity extends BaseActivity implements ViewCallbacks.OrderView {
    /**
     * Action codes handed to presenter.notifyAction; PaySuccessActivity sends the literal 1 for
     * the same load.
     */
    static final int ACTION_LOAD = 1;
    static final int ACTION_CANCEL = 2;
    static final int ACTION_DELETE = 3;
    static final int ACTION_PAID = 4;

    /**
     * Read once from the "order_id" extra; if it is null or empty, onResume never loads and the
     * views stay unfilled.
     */
    String orderId;
    OrderDetailPresenter presenter;
    /**
     * Set only by setDetail after its null checks, so when non-null its order info is non-null
     * too; until then the pay tap sends an empty sale_type.
     */
    OrderDetailBean detail;
    SkuOrderAdapter skuAdapter;
    TextView tvStatus;
    TextView tvRemainTime;
    TextView tvContact;
    TextView tvAddress;
    TextView tvOriginPrice;
    TextView tvTransport;
    TextView tvDeduct;
    TextView tvTotalPrice;
    TextView tvOrderNo;
    TextView tvCreatedAt;
    TextView tvPayMethod;
    TextView tvRemarks;
    View btnCancel;
    View btnPay;
    View btnDelete;
    View btnPaid;

    @Override
    public int getLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        orderId = getIntent().getStringExtra("order_id");
        ((TextView) findViewById(R.id.title)).setText(R.string.title_order_detail);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        tvStatus = (TextView) findViewById(R.id.tvODStatus);
        tvRemainTime = (TextView) findViewById(R.id.tvODRemainTime);
        tvContact = (TextView) findViewById(R.id.tvODContact);
        tvAddress = (TextView) findViewById(R.id.tvODAddress);
        tvOriginPrice = (TextView) findViewById(R.id.tvODOriginPrice);
        tvTransport = (TextView) findViewById(R.id.tvODTransport);
        tvDeduct = (TextView) findViewById(R.id.tvODDeduct);
        tvTotalPrice = (TextView) findViewById(R.id.tvODTotalPrice);
        tvOrderNo = (TextView) findViewById(R.id.tvODOrderNo);
        tvCreatedAt = (TextView) findViewById(R.id.tvODCreatedAt);
        tvPayMethod = (TextView) findViewById(R.id.tvODPayMethod);
        tvRemarks = (TextView) findViewById(R.id.tvODRemarks);
        btnCancel = findViewById(R.id.btnODCancel);
        btnPay = findViewById(R.id.btnODPay);
        btnDelete = findViewById(R.id.btnODDelete);
        btnPaid = findViewById(R.id.btnODAlreadyPaid);
        // The lambdas read presenter only when tapped, so creating it at the end of onCreate still
        // comes before any tap.
        btnCancel.setOnClickListener(v -> presenter.notifyAction(ACTION_CANCEL, orderId));
        btnDelete.setOnClickListener(v -> presenter.notifyAction(ACTION_DELETE, orderId));
        btnPaid.setOnClickListener(v -> presenter.notifyAction(ACTION_PAID, orderId));
        // Pay passes the order id, the fixed source "goodssingle" and the sale type turned into a
        // string, for example sale type 2 as "2".
        btnPay.setOnClickListener(v -> startActivity(new Intent(this, SelectPayTypeActivity.class)
                .putExtra("order_id", orderId)
                .putExtra("from", "goodssingle")
                .putExtra("sale_type", detail == null ? "" : "" + detail.getOrderInfo().getSaleType())));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        skuAdapter = new SkuOrderAdapter(R.layout.item_order_sku, new ArrayList<SkuBean>());
        skuAdapter.setMode(SkuOrderAdapter.MODE_NORMAL);
        recyclerView.setAdapter(skuAdapter);

        presenter = new OrderDetailPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning from payment
        // shows the order's new state.
        if (!TextUtils.isEmpty(orderId)) {
            presenter.notifyAction(ACTION_LOAD, orderId);
        }
    }

    @Override
    public void setDetail(int requestCode, OrderDetailBean bean, ArrayList<PackageBean> packages) {
        // A missing body or order info shows the generic error and leaves the earlier views and
        // detail as they were.
        if (bean == null || bean.getOrderInfo() == null) {
            toast(getString(R.string.error_unknown));
            return;
        }
        detail = bean;
        OrderBean order = bean.getOrderInfo();
        tvStatus.setText(order.getStatusLabel());
        tvRemainTime.setText(order.getRemainTime());
        // The remaining time shows only for request code 1 with non-empty text.
        tvRemainTime.setVisibility(requestCode == 1 && !TextUtils.isEmpty(order.getRemainTime()) ? View.VISIBLE : View.GONE);
        tvContact.setText(order.getName() + "   " + order.getMobile());
        tvAddress.setText(order.getDetailAddress());
        tvOriginPrice.setText("¥" + AppSettingsHelper.formatPriceYuan(order.getOriginPrice()));
        tvTransport.setText("¥" + AppSettingsHelper.formatPriceYuan(order.getTransport_price()));
        // The discount is derived, not read: origin 10000 plus transport 1000 minus total 9500
        // gives 1500, shown as "-¥" with formatPriceYuan(1500). If the total is above the sum,
        // Math.max shows 0 instead of a negative value.
        int deduct = order.getOriginPrice() + order.getTransport_price() - order.getTotalPrice();
        tvDeduct.setText("-¥" + AppSettingsHelper.formatPriceYuan(Math.max(deduct, 0)));
        tvTotalPrice.setText("¥" + AppSettingsHelper.formatPriceYuan(order.getTotalPrice()));
        tvOrderNo.setText(getString(R.string.text_order_num, order.getOrderNo()));
        tvCreatedAt.setText(order.getCreated_at());
        tvPayMethod.setText(order.getPayMethodStr());
        tvRemarks.setText(order.getRemarks());
        // A null sku list becomes an empty one, so the adapter drops the old rows.
        skuAdapter.setNewData(bean.getSkuList() == null ? new ArrayList<SkuBean>() : bean.getSkuList());
        // The request code, not the order's own type, is what decides the buttons here.
        showActions(requestCode, order);
    }

    /** The buttons of each state: unpaid, closed or finished; other states have none here. */
    void showActions(int orderType, OrderBean order) {
        // With code 1, cancel always shows. Pay shows unless the pay method is METHOD_UNIONPAY.
        // Mark-paid shows only for that method while isBankTransferred is false, so pay and
        // mark-paid never show together.
        boolean unpaid = orderType == 1;
        btnCancel.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        btnPay.setVisibility(unpaid && order.getPayMethod() != OrderBean.METHOD_UNIONPAY ? View.VISIBLE : View.GONE);
        btnPaid.setVisibility(unpaid && order.getPayMethod() == OrderBean.METHOD_UNIONPAY && !order.isBankTransferred()
                ? View.VISIBLE : View.GONE);
        // Delete shows for codes 2 and 7 only; any code other than 1, 2 or 7 hides all four
        // buttons.
        btnDelete.setVisibility(orderType == 2 || orderType == 7 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCancel(boolean status, String id) {
        // On success the order is loaded again so the status and buttons follow the new state; on
        // failure the second argument is shown as the toast text.
        if (status) {
            toast(getString(R.string.tip_order_cancelled));
            presenter.notifyAction(ACTION_LOAD, orderId);
        } else {
            toast(id);
        }
    }

    @Override
    public void setAlreadyPaid(boolean status, String id) {
        if (status) {
            toast(getString(R.string.tip_order_paid_marked));
            presenter.notifyAction(ACTION_LOAD, orderId);
        } else {
            toast(id);
        }
    }

    @Override
    public void setDelete(boolean status, String id) {
        if (status) {
            toast(getString(R.string.tip_order_deleted));
            // The order no longer exists, so the screen closes instead of reloading.
            finish();
        } else {
            toast(id);
        }
    }
}
