package com.cyrivio.myhome.bean;

/**
 * The Alipay SDK's result; its alipay_trade_app_pay_response object is passed on to the server
 * unchanged.
 */
public class AliPayResponseBean {
    private Object alipay_trade_app_pay_response;

    public Object getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }
}
