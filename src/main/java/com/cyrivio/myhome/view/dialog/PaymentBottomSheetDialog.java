/*
 * Shows a bottom sheet where the user picks Alipay or WeChat Pay for a sponsor order, then drives
 * the chosen payment through GroupOrderPresenter, which is built with this sheet as its
 * PayContract.PayView. The submit button sends the ids from the builder setters; showPayError then
 * gets a trade number, stores it and branches on the selected row. Alipay continues in
 * showPayResult, and WeChat continues in showPayParams, with its result coming back as RxBus
 * events. dismissPayDialog closes the sheet and notifies the success listener.
 */
package com.cyrivio.myhome.view.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.ActivityStack;
import com.cyrivio.myhome.base.BaseBottomSheetDialogFragment;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.AliPayResponseBean;
import com.cyrivio.myhome.bean.PayTypeListBean;
import com.cyrivio.myhome.bean.WXPayBean;
import com.cyrivio.myhome.group.contract.PayContract;
import com.cyrivio.myhome.group.presenter.GroupOrderPresenter;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.NetworkRequest;

import java.util.ArrayList;

public class PaymentBottomSheetDialog extends BaseBottomSheetDialogFragment implements PayContract.PayView {

    public interface OnPaymentSuccessListener {
        void onSuccess();
    }

    private GroupOrderPresenter presenter;

    private PaymentAdapter adapter;
    /**
     * tradeNo is set in showPayError and read again when the WeChat result event arrives; the
     * other three ids come from the setters and must be set before the user taps submit, since the
     * click passes them as they are.
     */
    private String tradeNo, orderNo, sponsorId, activityId;
    private PaymentBottomSheetDialog.OnPaymentSuccessListener successListener;

    /**
     * Row order fixes the adapter positions, and the Alipay title here must stay identical to the
     * string compared in showPayError, which decides the payment path.
     */
    private ArrayList<PayTypeListBean> createPayTypeList() {
        ArrayList<PayTypeListBean> list = new ArrayList<>();
        list.add(new PayTypeListBean("支付宝支付", R.mipmap.pay_ic_zfb));
        list.add(new PayTypeListBean("微信支付", R.mipmap.pay_ic_wechat));

        return list;
    }

    @Override
    public String getViewTag() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_payment_list;
    }

    @Override
    public void initData() {
        // Registration lets the @Subscribe methods below receive WeChat results; onDestroyView
        // undoes it.
        RxBus.get().register(this);
        presenter = new GroupOrderPresenter(this);

        RecyclerView rv = contentView.findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PaymentAdapter(createPayTypeList());
        rv.setAdapter(adapter);

        contentView.findViewById(R.id.btn_submit).setOnClickListener(view -> {
            presenter.createSponsorOrder(orderNo, sponsorId, activityId);
        });

    }

    public PaymentBottomSheetDialog setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public PaymentBottomSheetDialog setSponsorId(String sponsorId) {
        this.sponsorId = sponsorId;
        return this;
    }

    public PaymentBottomSheetDialog setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    public PaymentBottomSheetDialog setSuccessListener(OnPaymentSuccessListener successListener) {
        this.successListener = successListener;
        return this;
    }

    @Override
    public void showPayError(String tradeNo) {
        this.tradeNo = tradeNo;

        // Only an exact match between the selected row's title and the Alipay label takes the
        // Alipay branch; any other selection, such as the WeChat row at position 1, goes to
        // WeChat.
        if (TextUtils.equals("支付宝支付", adapter.getItem(adapter.getSelectedPosition()).getTitle())) {
            presenter.confirmOrder(tradeNo);
        } else {
            // Without the WeChat app installed, the flow stops here with a toast and no WeChat pay
            // request is started.
            if (!WhApplication.api.isWXAppInstalled()) {
                CommonViewHelper.showToastRes(R.string.tip_no_wx_for_pay);
                return;
            }
            presenter.startWxPay(tradeNo);
        }
    }

    @Override
    public void showPayResult(String orderNo, String payParams) {
        // Ampersands arrive HTML-escaped, e.g. "a=1&amp;b=2" is passed to Alipay as "a=1&b=2". The
        // SDK call is anchored to the resumed activity, not this sheet.
        NetworkRequest.aliPay(payParams.replaceAll("&amp;", "&"), ActivityStack.getInstance().getResumedActivity(), new NetworkRequest.RequestCallback() {
            @Override
            public void onSuccess(String response) {
                AliPayResponseBean responseBean = new Gson().fromJson(response, AliPayResponseBean.class);
                // The original, still-escaped payParams are uploaded together with the Alipay
                // response part parsed from the SDK result.
                presenter.uploadOrderResponse(orderNo, payParams, responseBean.getAlipay_trade_app_pay_response());
            }

            @Override
            public void onFailure(String error) {
                presenter.showError(error);
            }
        });

    }

    @Override
    public void dismissPayDialog() {
        dismiss();

        // The sheet is dismissed before the listener runs; a null listener is skipped.
        if (successListener != null) successListener.onSuccess();
    }

    @Override
    public void showPayParams(WXPayBean.Data bean) {
        // The app id carried in the pay data is registered right before a request with that same
        // id is sent.
        WhApplication.api.registerApp(bean.getAppid());
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.packageValue = bean.getPackageStr();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp() + "";
        request.sign = bean.getSign();
        WhApplication.api.sendReq(request);
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag(value = "wx_pay_cancel")
            })
    public void WXPayCancel(String code) {
        // Every cancel event, whatever its code, is reported as a payment failure.
        presenter.showError("支付失败！");
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag(value = "wx_pay_success")
            })
    public void WXPaySuccess(String code) {
        LogUtil.info(
                "admin微信支付成功" + code);

        // WeChat result code: 0 paid, -2 cancelled by the user, anything else failed
        int errCode = Integer.parseInt(code);
        if (errCode == 0) {
            LogUtil.info(
                    "admin正在查询订单状态");
            // Success reaches the user only after the presenter queries the order by the trade
            // number stored in showPayError.
            presenter.queryOrder(tradeNo);
        } else if (-2 == errCode) {
            presenter.showError("取消支付！");
        } else {
            presenter.showError("支付失败！");
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down stops RxBus from delivering WeChat results to
        // a sheet whose views are gone; it pairs with the register call in initData.
        RxBus.get().unregister(this);
        super.onDestroyView();
    }

}
