/*
 * View interface for payment: it receives WeChat pay parameters, a result status with its
 * description, error text, and a call to close the pay dialog.
 */
package com.cyrivio.myhome.group.contract;

import com.quariza.baselib.base.ViewTagProvider;
import com.cyrivio.myhome.bean.WXPayBean;

/**
 * 支付相关契约接口
 */
public interface PayContract {

    interface PayView extends ViewTagProvider {

        /**
         * 显示支付参数
         *
         * @param data 微信支付所需参数
         */
        void showPayParams(WXPayBean.Data data);

        /**
         * 显示支付结果
         *
         * @param payResult 支付状态
         */
        void showPayResult(String payResult, String desc);

        /**
         * 显示支付错误信息
         */
        void showPayError(String error);

        /**
         * Takes no arguments and only closes the dialog, whatever the payment outcome.
         */
        void dismissPayDialog();
    }
}
