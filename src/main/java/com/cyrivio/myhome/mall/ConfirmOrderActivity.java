/*
 * Builds a price request from the cart rows passed in, in which the first row fixes the order
 * type, business type, team and activity. It then loads the user's points, the default address and
 * the product rows. Once the rows are built, the best coupon is asked for, and each later change
 * (coupon, address, points) asks the server for the price again through requestPrice.
 * syncFinalPrice shows each price and may ask again when fewer points are allowed. submit turns
 * postOrderBean into a PostMyOrderBean, and goPay opens the payment screen. The RxBus registration
 * in onCreate is undone in onDestroy.
 */
package com.cyrivio.myhome.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.SureOrderAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.PostMyOrderBean;
import com.cyrivio.myhome.bean.SKUInfoBean;
import com.cyrivio.myhome.bean.SureOrderItemBean;
import com.cyrivio.myhome.mall.bean.CartBean;
import com.cyrivio.myhome.mall.bean.ConfirPriceBean;
import com.cyrivio.myhome.mall.bean.CouponBean;
import com.cyrivio.myhome.mall.bean.PostConfirPriceBean;
import com.cyrivio.myhome.mall.presenter.CartOrderPresenter;
import com.cyrivio.myhome.me.bean.AddressBean;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.rxbus.BusObject;
import com.cyrivio.myhome.view.dialog.CenterDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 确认订单: the products chosen in the cart ("settle", a list of cart rows), the address, the best
 * coupon (or one picked in {@link com.cyrivio.myhome.mall.view.CouponDialog}), the points to use,
 * the quantity of a single product and the remarks; the server works out the price of every
 * choice and the order is submitted, then paid in {@link SelectPayTypeActivity}.
 */
public class ConfirmOrderActivity extends BaseActivity implements ViewCallbacks.OrderConfirmView,
        SureOrderAdapter.OnBonusSwitchListener {
    /**
     * onActivityResult takes an address only when it comes back under this code with RESULT_OK.
     */
    static final int REQUEST_ADDRESS = 40002;

    CartOrderPresenter presenter;
    /** What the price is asked for: products with quantities, coupons, points, address. */
    PostConfirPriceBean postOrderBean = new PostConfirPriceBean();
    /** The last price the server gave for the choices. */
    ConfirPriceBean orderPriceBean;
    /**
     * submit sends a points amount only when this is true, and syncFinalPrice lowers the amount
     * only when it is true.
     */
    boolean useIntegral;
    /** Shows the server's reason when the order can't be priced or submitted as chosen. */
    CenterDialog dialog;
    /**
     * Sent to the payment screen as its "from" extra.
     */
    String orderType = "goodssingle";
    /** The coupon the coupon sheet shows as chosen (its id; "" for none). */
    String couponCallback;
    /**
     * "3" means no address is required and the store id is sent with the order; it defaults to "1"
     * when the extra is missing.
     */
    String saleType;
    String storeId;
    /**
     * Sent unchanged as is_clear with the order; it defaults to 1 when not passed.
     */
    int isClear;
    ArrayList<CartBean> settleList;
    SureOrderAdapter adapter;
    List<SureOrderItemBean> rows = new ArrayList<>();
    /**
     * The address row (type 1), which also carries the first product's SKU; it is null until
     * showOrderList runs.
     */
    SureOrderItemBean topRow;
    /**
     * The last row, holding the points and the total; it is null until showOrderList runs.
     */
    SureOrderItemBean bottomRow;
    AddressBean address;
    /**
     * Points the user holds, from showBouns; this caps usablePoints.
     */
    long userBonus;
    /**
     * An empty string means no coupon; it is used both for the tickets sent and for the coupon
     * text shown.
     */
    String couponId = "";
    TextView tvTotal;
    TextView tvDeduct;
    TextView dialogContent;
    View btnSubmit;

    @Override
    public int getLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // A missing extra becomes an empty list, so the size check and the loop below run without
        // a null check.
        settleList = (ArrayList<CartBean>) getIntent().getSerializableExtra("settle");
        if (settleList == null) {
            settleList = new ArrayList<>();
        }
        saleType = getIntent().getStringExtra("sale_type");
        if (saleType == null) {
            saleType = "1";
        }
        storeId = getIntent().getStringExtra("store_id");
        isClear = getIntent().getIntExtra("key_card_is_clear", 1);
        // Only the first row sets the order-wide fields; the type and ids of later rows are
        // ignored.
        if (settleList.size() > 0) {
            CartBean first = settleList.get(0);
            postOrderBean.setType(first.getType());
            if (!TextUtils.isEmpty(first.getBusiness_type())) {
                postOrderBean.setBusiness_type(first.getBusiness_type());
            }
            postOrderBean.setTeamId(first.getTeam_id());
            postOrderBean.setActivity_id(first.getActivity_id());
        }
        for (CartBean cartBean : settleList) {
            PostMyOrderBean.SKUInfo skuInfo = new PostMyOrderBean.SKUInfo();
            // An id that is not a number becomes SKU 0 (see parseInt).
            skuInfo.setSku_id(parseInt(cartBean.getId()));
            skuInfo.setQuantity(cartBean.getQuantity());
            postOrderBean.getProducts().add(skuInfo);
        }

        ((TextView) findViewById(R.id.title)).setText(R.string.title_confirm_order);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        tvTotal = (TextView) findViewById(R.id.tvOrderTotal);
        tvDeduct = (TextView) findViewById(R.id.tvOrderDeduct);
        btnSubmit = findViewById(R.id.btnSubmitOrder);
        btnSubmit.setOnClickListener(v -> submit());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SureOrderAdapter(rows);
        adapter.setShippingMode(saleType);
        adapter.setActivityType(postOrderBean.getBusiness_type());
        adapter.setBonusListener(this);
        adapter.setOnItemChildClickListener(new ConfirmOrderChildClickListener(this));
        recyclerView.setAdapter(adapter);

        // Inflated once; syncFinalPrice sets its text for each error before showing it.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_leave, null);
        dialogContent = (TextView) dialogView.findViewById(R.id.tvContent);
        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new ConfirmOrderDialogCancelListener(this));
        dialogView.findViewById(R.id.btnSure).setOnClickListener(new ConfirmOrderDialogSureListener(this));
        dialog = new CenterDialog.Builder(this)
                .setWidth(280)
                .setContentView2(dialogView)
                .setThemeResId(R.style.PayDialog)
                .build();

        // Registered before any load starts, so a coupon picked on the coupon sheet reaches
        // onCouponSelected.
        RxBus.get().register(this);
        presenter = new CartOrderPresenter(this, this);
        presenter.setStoreId(storeId);
        presenter.loadBonus();
        presenter.loadDefaultAddress(saleType);
        // The first price request comes from this load. showOrderList asks for the best coupon,
        // and showMaxCoupn calls requestPrice. An address that arrives before the list is only
        // stored, because topRow is still null.
        presenter.loadOrderList(settleList);
    }

    /**
     * Any runtime failure, including a null or non-numeric string such as "12a", gives 0.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The points switch: on uses as many points as the last price allows, off uses none. */
    void setIntegralUsed(boolean use) {
        // bottomRow is null before the list arrives; the points amount is set anyway.
        if (bottomRow != null) {
            bottomRow.setUseBouns(use);
        }
        // Before any price has arrived, usablePoints is 0, so switching points on that early asks
        // for 0 points.
        postOrderBean.setIntegral_amount(use ? usablePoints() : 0);
        requestPrice();
    }

    static void applyIntegralUsed(ConfirmOrderActivity activity, boolean use) {
        activity.setIntegralUsed(use);
    }

    /** The points this order may use: what the price allows, but no more than the user holds. */
    int usablePoints() {
        if (orderPriceBean == null || orderPriceBean.getData() == null) {
            return 0;
        }
        // The smaller value is taken before the cast: holding 500 with 300 allowed gives 300, and
        // holding 120 with 300 allowed gives 120.
        return (int) Math.min(userBonus, orderPriceBean.getData().getIntegral_amount());
    }

    void requestPrice() {
        // With no products, for example an empty settle list, no price is asked for.
        if (postOrderBean.getProducts().isEmpty()) {
            return;
        }
        // Records which coupon this request was made with.
        couponCallback = couponId;
        presenter.confirmPrice(postOrderBean, false, this);
    }

    void submit() {
        // Until a price reply has arrived, submitting only shows a toast.
        if (orderPriceBean == null) {
            toast(getString(R.string.tip_price_loading));
            return;
        }
        // Every sale type except "3" needs an address.
        if (!"3".equals(saleType) && postOrderBean.getAddress_info() == null) {
            toast(getString(R.string.tip_add_address));
            return;
        }
        PostMyOrderBean order = new PostMyOrderBean();
        order.setAddress_info(postOrderBean.getAddress_info());
        order.setSku_info(postOrderBean.getProducts());
        order.setBonus(useIntegral ? postOrderBean.getIntegral_amount() : 0);
        order.setIs_clear(isClear);
        order.setTickets(postOrderBean.getTickets());
        order.setBusiness_type(postOrderBean.getBusiness_type());
        order.setTeamId(postOrderBean.getTeamId());
        order.setActivity_id(postOrderBean.getActivity_id());
        if ("3".equals(saleType) || postOrderBean.getType() == 3) {
            order.setStore_id(storeId);
        }
        // The remarks box sits in the last row. It may be null when that row has no bound view,
        // and then no remarks are set.
        EditText remarks = (EditText) adapter.getViewByPosition(rows.size() - 1, R.id.etInputFood);
        if (remarks != null) {
            presenter.setRemarks(remarks.getText().toString().trim());
        }
        // Stays disabled until goPay or toastError, so a second tap can't send the order twice
        // while waiting.
        btnSubmit.setEnabled(false);
        presenter.submitOrder(order);
    }

    @Override
    public void showDefaultAddress(AddressBean bean) {
        address = bean;
        if (bean != null) {
            postOrderBean.setAddress_info(new PostMyOrderBean.Address_info(bean.getProvince(), bean.getCity(),
                    bean.getStreet(), bean.getConsignee(), bean.getMobile(), bean.getArea()));
        }
        // Before the list exists only the address is kept; showOrderList fills it into the new top
        // row later.
        if (topRow != null) {
            fillAddress(topRow);
            adapter.notifyItemChanged(0);
            requestPrice();
        }
    }

    private void fillAddress(SureOrderItemBean row) {
        if (address != null) {
            row.setName(address.getConsignee());
            row.setPhone(address.getMobile());
            // Region and street are joined with no separator between them.
            row.setAddress(address.getRegion() + address.getStreet());
            row.setLogistics_notice(address.getLogistics_notice());
        } else {
            row.setName("");
            row.setPhone("");
            row.setAddress("");
        }
    }

    @Override
    public void showOrderList(List<SKUInfoBean.Data> list) {
        // A null list still builds the top and bottom rows with no product rows between them.
        if (list == null) {
            list = Collections.emptyList();
        }
        // The rows are rebuilt from scratch on each call, so earlier rows and their states are
        // dropped.
        rows.clear();
        topRow = new SureOrderItemBean(1);
        topRow.setSaleType(saleType);
        fillAddress(topRow);
        rows.add(topRow);
        for (SKUInfoBean.Data data : list) {
            // Business type "7" gets row type 4; any other gets 2.
            SureOrderItemBean row = new SureOrderItemBean("7".equals(data.getBusiness_type()) ? 4 : 2);
            SureOrderItemBean.SKUBean sku = new SureOrderItemBean.SKUBean();
            sku.setSkuName(data.getProductTitle());
            if (data.getoptionImgs() != null && data.getoptionImgs().size() > 0) {
                sku.setSkuPicUrl(data.getoptionImgs().get(0));
            }
            StringBuilder desc = new StringBuilder();
            if (data.getSpecs() != null) {
                for (SKUInfoBean.ConfirSpecs spec : data.getSpecs()) {
                    // Spec titles are joined by single spaces, so "Red" and "XL" become "Red XL".
                    if (desc.length() > 0) {
                        desc.append(" ");
                    }
                    desc.append(spec.getSpecItemTitle());
                }
            }
            sku.setSkuDesc(desc.toString());
            sku.setMoney(data.getPrice());
            sku.setMarktPrice(data.getMarket_price());
            // The quantity comes from the request by matching SKU id, or 1 when no SKU matches.
            sku.setCount("" + quantityOf(data.getId()));
            sku.setStock(data.getStocks());
            sku.setStore_desc(data.getStore_desc());
            sku.setSale_desc(data.getSale_desc());
            row.setSkuBean(sku);
            row.setSaleType(saleType);
            rows.add(row);
            if (topRow.getSkuBean() == null) {
                topRow.setSkuBean(sku);
            }
        }
        // Business type "8" gets bottom row type 5; any other gets 3.
        bottomRow = new SureOrderItemBean(postOrderBean.getBusiness_type().equals("8") ? 5 : 3);
        bottomRow.setSkuBean(topRow.getSkuBean());
        bottomRow.setBonus(userBonus);
        bottomRow.setUseBouns(useIntegral);
        rows.add(bottomRow);
        adapter.setNewData(rows);
        // Asked only after the rows exist, so the coupon text set in showMaxCoupn has rows to land
        // in.
        presenter.loadMaxCoupon(postOrderBean.getProducts());
    }

    /**
     * Returns the first SKU whose id matches.
     */
    private int quantityOf(int optionId) {
        for (PostMyOrderBean.SKUInfo info : postOrderBean.getProducts()) {
            if (info.getSku_id() == optionId) {
                return info.getQuantity();
            }
        }
        return 1;
    }

    @Override
    public void showMaxCoupn(CouponBean bean) {
        // A coupon counts only with a non-empty ticket_relation_id; otherwise the order is priced
        // with no tickets.
        if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getTicket_relation_id())) {
            couponId = bean.getData().getTicket_relation_id();
            postOrderBean.setTickets(new ArrayList<>(Collections.singletonList(couponId)));
        } else {
            couponId = "";
            postOrderBean.setTickets(null);
            adapter.setCouponText(getString(R.string.text_no_coupon));
        }
        // A price is asked for in either case, so the first price comes from here.
        requestPrice();
    }

    /** The coupon sheet's choice: an id picks that coupon, an empty id uses none. */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("select_coupon_confir")})
    public void onCouponSelected(BusObject.Coupon coupon) {
        // A null id is treated the same as an empty one, which means no coupon.
        couponId = coupon.getId() == null ? "" : coupon.getId();
        if (TextUtils.isEmpty(couponId)) {
            postOrderBean.setTickets(null);
        } else {
            postOrderBean.setTickets(new ArrayList<>(Collections.singletonList(couponId)));
        }
        requestPrice();
    }

    @Override
    public void showBouns(long price, long nobouns) {
        // May arrive before or after the list; a bottom row built later reads userBonus when it is
        // created.
        userBonus = price;
        if (bottomRow != null) {
            bottomRow.setBonus(price);
        }
    }

    @Override
    public void syncFinalPrice(ConfirPriceBean bean) {
        // Stored even when data is null, so submit is allowed once any reply has come back.
        orderPriceBean = bean;
        ConfirPriceBean.Data data = bean.getData();
        if (data == null) {
            return;
        }
        // The dialog shows only for a non-zero error status with a non-empty message.
        if (data.getError_status() != 0 && !TextUtils.isEmpty(data.getError_message())) {
            dialogContent.setText(data.getError_message());
            dialog.show();
        }
        // Example: 300 points in use and the new price allows 200, so 200 is set and asked for
        // again, and the screen updates on that next reply.
        if (useIntegral && postOrderBean.getIntegral_amount() > usablePoints()) {
            // the points allowed went down (a coupon came in): use no more than is allowed now
            postOrderBean.setIntegral_amount(usablePoints());
            requestPrice();
            return;
        }
        if (TextUtils.isEmpty(couponId)) {
            adapter.setCouponText(getString(R.string.text_no_coupon));
        } else {
            adapter.setCouponText("-¥" + AppSettingsHelper.formatPriceYuan(data.getTicket_deduct()));
        }
        int points = usablePoints();
        // The points count times 10 is formatted as the money amount, so 300 points give
        // formatPriceYuan(3000).
        adapter.setIntegralInfo(getString(R.string.text_use_points, points, AppSettingsHelper.formatPriceYuan(points * 10)),
                getString(R.string.text_points_held, userBonus));
        adapter.setOrderInfo(data.getFinal_total_price(), 0, useIntegral, 0);
        if (data.getIntegral_back() > 0) {
            adapter.setReturnBonusText(getString(R.string.text_points_back, data.getIntegral_back()));
            adapter.setReturnBonusVisible(true);
        } else {
            adapter.setReturnBonusVisible(false);
        }
        if (bottomRow != null) {
            // The bottom row shows the original total, while the footer shows the final one.
            bottomRow.setTotal(data.getOrigin_total_price());
            adapter.notifyItemChanged(rows.size() - 1);
        }
        tvTotal.setText("¥" + AppSettingsHelper.formatPriceYuan(data.getFinal_total_price()));
        // Coupon, points and order promotion deductions are summed, for example 500 + 300 + 0 =
        // 800 before formatting.
        int deduct = data.getTicket_deduct() + data.getIntegral_deduct() + data.getOrder_promotion_deduct();
        tvDeduct.setText(getString(R.string.text_order_deduct, AppSettingsHelper.formatPriceYuan(deduct),
                AppSettingsHelper.formatPriceYuan(data.getDispatch_fee())));
    }

    @Override
    public void onUseBonusChanged(boolean useBonus, ImageView bonusView) {
        if (bonusView != null) {
            bonusView.setImageDrawable(ContextCompat.getDrawable(this,
                    useIntegral ? R.mipmap.icon_open : R.mipmap.icon_close));
        }
    }

    @Override
    public void confirmSuccess(int flag) {
        // Each confirm success asks for the price again.
        requestPrice();
    }

    @Override
    public void goPay(String payWay, String orderNo) {
        // Re-enabled whatever the outcome, so the user can retry.
        btnSubmit.setEnabled(true);
        // An empty first argument is treated as a network error; otherwise it is passed on as
        // "order_id".
        if (TextUtils.isEmpty(payWay)) {
            toast(getString(R.string.error_network));
            return;
        }
        // The broadcast goes out before the payment screen opens, and finish keeps Back from
        // returning to an already submitted order.
        sendBroadcast(new Intent("action_order_created"));
        startActivity(new Intent(this, SelectPayTypeActivity.class)
                .putExtra("order_id", payWay)
                .putExtra("order_number", orderNo)
                .putExtra("from", orderType)
                .putExtra("sale_type", saleType));
        finish();
    }

    @Override
    public void toastError(String errorInfo) {
        // Undoes the disable done in submit.
        btnSubmit.setEnabled(true);
        toast(errorInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            AddressBean bean = (AddressBean) data.getSerializableExtra("address");
            if (bean != null) {
                showDefaultAddress(bean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, and dismissing the dialog keeps it from outliving
        // the activity.
        RxBus.get().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
