/*
 * Pays one order with Alipay or WeChat and moves the user on once the payment is confirmed. For
 * mall orders, PayPresenter supplies order data through showContent; event orders show the amount
 * from the intent instead. The presenter starts payments, which come back through goPay or
 * goWxPay, and reports confirmation through paySuccess or WxPayReturnSuccess. Alipay's answer is
 * produced on a worker thread and moved to the UI thread. WeChat's answer arrives as an RxBus
 * "wx_pay_success" event, so the activity registers in onCreate and unregisters in onDestroy. The
 * back key, the back icon and payments the SDK reports as cancelled or failed all show the leave
 * dialog instead of closing.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.WXPayBean;
import com.cyrivio.myhome.event.EventEnrollProofActivity;
import com.cyrivio.myhome.mall.bean.OrderDetailBean;
import com.cyrivio.myhome.mall.presenter.PayPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.view.dialog.CenterDialog;

import java.util.Map;

/**
 * 选择支付方式: pays one order with Alipay or WeChat. The order comes as "order_id"; "from" is
 * "active_type" for an event order (then "pay_moeny" is its amount) and anything else for a mall
 * order. A payment that is left unpaid asks whether to keep paying
 * ({@code SelectPayTypeKeepPayingListener}) or to leave for the order ({@code SelectPayTypeLeaveListener}).
 */
public class SelectPayTypeActivity extends BaseActivity implements ViewCallbacks.PayView {
    /**
     * These are the values of payType; Alipay is preselected in onCreate.
     */
    static final int PAY_ALI = 1;
    static final int PAY_WX = 2;

    CenterDialog dialog;
    String orderId;
    String orderType;
    PayPresenter presenter;
    int payType = PAY_ALI;
    String orderNum;
    String productName;
    TextView tvPayMoney;
    TextView tvOrderNum;
    ImageView ivAliCheck;
    ImageView ivWxCheck;
    View btnPay;

    @Override
    public int getLayout() {
        return R.layout.activity_select_pay_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        orderId = getIntent().getStringExtra("order_id");
        orderType = getIntent().getStringExtra("from");
        // Without "from", the order is treated as a mall order.
        if (orderType == null) {
            orderType = "goodssingle";
        }
        // For mall orders, showContent overwrites orderNum, and it replaces productName only when
        // the order has SKUs.
        orderNum = getIntent().getStringExtra("order_number");
        productName = getIntent().getStringExtra("topTitle");
        tvPayMoney = (TextView) findViewById(R.id.tvPayMoney);
        tvOrderNum = (TextView) findViewById(R.id.tvPayOrderNum);
        ivAliCheck = (ImageView) findViewById(R.id.ivAliPayCheck);
        ivWxCheck = (ImageView) findViewById(R.id.ivWxPayCheck);
        btnPay = findViewById(R.id.btnPay);
        findViewById(R.id.ivBack).setOnClickListener(v -> showLeaveDialog());
        findViewById(R.id.layoutAliPay).setOnClickListener(v -> selectPayType(PAY_ALI));
        findViewById(R.id.layoutWxPay).setOnClickListener(v -> selectPayType(PAY_WX));
        btnPay.setOnClickListener(v -> pay());
        // This also sets the check icons, so the UI and payType agree from the start.
        selectPayType(PAY_ALI);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_leave, null);
        ((TextView) dialogView.findViewById(R.id.tvContent)).setText(R.string.tip_pay_leave);
        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new SelectPayTypeKeepPayingListener(this));
        dialogView.findViewById(R.id.btnSure).setOnClickListener(new SelectPayTypeLeaveListener(this));
        dialog = new CenterDialog.Builder(this)
                .setWidth(280)
                .setContentView2(dialogView)
                .setThemeResId(R.style.PayDialog)
                .build();

        // Registering here, before any payment starts, gives the WeChat result event a subscriber.
        RxBus.get().register(this);
        presenter = new PayPresenter(this, this, orderId, orderType);
        if ("active_type".equals(orderType)) {
            // formatPriceYuan gets the int "pay_moeny" extra, which is 0 when missing.
            tvPayMoney.setText("¥" + AppSettingsHelper.formatPriceYuan(getIntent().getIntExtra("pay_moeny", 0)));
            if (!TextUtils.isEmpty(orderNum)) {
                tvOrderNum.setText(getString(R.string.text_order_num, orderNum));
            }
        } else {
            presenter.loadOrderDetail();
        }
    }

    void selectPayType(int type) {
        payType = type;
        ivAliCheck.setSelected(type == PAY_ALI);
        ivWxCheck.setSelected(type == PAY_WX);
    }

    void pay() {
        if (payType == PAY_ALI) {
            presenter.payOrder();
        } else {
            // With no WeChat client, the toast is followed by the leave dialog and no request is
            // made.
            if (WhApplication.api == null || !WhApplication.api.isWXAppInstalled()) {
                CommonViewHelper.showToastRes(R.string.tip_no_wx_for_pay);
                showLeaveDialog();
                return;
            }
            // The name sent is the first SKU title for mall orders that have one; otherwise it is
            // the "topTitle" extra, or empty.
            presenter.payOrderWx(productName == null ? "" : productName, this);
        }
    }

    void showLeaveDialog() {
        // Skipped while finishing, so a late callback after finish does not show the dialog.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        showLeaveDialog();
    }

    /** Alipay: the order string is handed to the pay SDK off the main thread; its answer comes back here. */
    @Override
    public void goPay(String url) {
        final String orderInfo = url;
        // payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread.
        // runOnUiThread hands the map back because onAliPayResult touches views.
        new Thread(() -> {
            Map<String, String> result = new PayTask(SelectPayTypeActivity.this).payV2(orderInfo, true);
            runOnUiThread(() -> onAliPayResult(result));
        }).start();
    }

    void onAliPayResult(Map<String, String> result) {
        // Only resultStatus "9000" goes on to a server report. "6001" gets the cancel text, and
        // any other status gets the failure text.
        if ("9000".equals(result.get("resultStatus"))) {
            if ("active_type".equals(orderType)) {
                // Event orders and mall orders report through different presenter calls; both pass
                // the "result" string and the whole map.
                presenter.reportActivityPay(result.get("result"), result);
            } else {
                presenter.reportOrderPay(result.get("result"), result);
            }
        } else {
            toast("6001".equals(result.get("resultStatus")) ? getString(R.string.tip_pay_cancel) : getString(R.string.tip_pay_fail));
            showLeaveDialog();
        }
    }

    @Override
    public void goWxPay(WXPayBean bean) {
        // Anything other than code "00006" with data counts as failure; a null bean shows the
        // default failure text through showError.
        if (bean == null || !"00006".equals(bean.getCode()) || bean.getData() == null) {
            showError(bean == null ? null : bean.getMessage());
            return;
        }
        WXPayBean.Data data = bean.getData();
        // The app id from the server is registered before the request is sent under it.
        WhApplication.api.registerApp(data.getAppid());
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackageStr();
        request.nonceStr = data.getNoncestr();
        // PayReq takes the timestamp as text.
        request.timeStamp = data.getTimestamp() + "";
        request.sign = data.getSign();
        WhApplication.api.sendReq(request);
    }

    /** WeChat's answer: 0 paid (then the server is asked), -2 cancelled, anything else failed. */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("wx_pay_success")})
    public void onWxPayResult(String code) {
        // A null or non-numeric code makes parseInt throw; it then becomes -1 and is handled as a
        // failure.
        int errCode;
        try {
            errCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            errCode = -1;
        }
        if (errCode == 0) {
            // Code 0 leads to a server check with orderNum. For mall orders it comes from
            // showContent; for event orders it comes from the "order_number" extra.
            presenter.checkPayResult(orderNum);
        } else {
            toast(errCode == -2 ? getString(R.string.tip_pay_cancel) : getString(R.string.tip_pay_fail));
            showLeaveDialog();
        }
    }

    @Override
    public void paySuccess() {
        // The broadcast goes out first so other receivers learn of the payment; the next screen
        // depends on the order type.
        sendBroadcast(new Intent("action_pay_success"));
        // finish only schedules the close, so startActivity still works from this activity
        // afterwards.
        finish();
        if ("active_type".equals(orderType)) {
            startActivity(new Intent(this, EventEnrollProofActivity.class).putExtra("activity_order_id", orderId));
        } else {
            startActivity(new Intent(this, PaySuccessActivity.class).putExtra("order_id", orderId));
        }
    }

    @Override
    public void WxPayReturnSuccess(boolean status, String info) {
        if (status) {
            paySuccess();
        } else {
            showError(info);
        }
    }

    @Override
    public void showContent(OrderDetailBean bean) {
        // The total goes through the same formatter as the event amount; orderNum is replaced even
        // when the new value is empty.
        tvPayMoney.setText("¥" + AppSettingsHelper.formatPriceYuan(bean.getOrderInfo().getTotalPrice()));
        orderNum = bean.getOrderInfo().getOrderNo();
        if (!TextUtils.isEmpty(orderNum)) {
            tvOrderNum.setText(getString(R.string.text_order_num, orderNum));
        }
        // Only the first SKU's title is kept as the product name.
        if (bean.getSkuList() != null && bean.getSkuList().size() > 0) {
            productName = bean.getSkuList().get(0).getTitle();
        }
    }

    @Override
    public void showError(String msg) {
        // An empty or null message falls back to the generic failure text.
        toast(TextUtils.isEmpty(msg) ? getString(R.string.tip_pay_fail) : msg);
    }

    @Override
    public void showLoading() {
        CommonViewHelper.showLoading(this);
    }

    @Override
    public void closeLoading() {
        CommonViewHelper.releaseLoading();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops WeChat events from reaching a destroyed screen, and dismissing
        // the dialog keeps its window from being left behind.
        RxBus.get().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
