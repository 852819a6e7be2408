/*
 * Carries the result of an enrollment order call: an error status and message, the integral
 * amount, deduction and return, the final total price, and an optional nested integral notice.
 */
package com.cyrivio.myhome.event.bean;

/**
 * 活动报名生成订单返回数据实体
 */
public class EnrollResponseBean {

    private int error_status;
    private String error_message;
    private int integral_amount;
    private int integral_deduct;
    private int final_total_price;
    private int integral_back;
    private IntegralNotice integral_notice;

    public int getStatus() {
        return error_status;
    }

    public String getMessage() {
        return error_message;
    }

    public int getIntegralAmount() {
        return integral_amount;
    }

    public int getIntegralDeduct() {
        return integral_deduct;
    }

    public int getIntegralBack() {
        return integral_back;
    }

    private int getIntegralStatus() {
        // Returns 0 when no notice object was present, so a missing notice reads the same as a
        // notice whose status is 0.
        return integral_notice != null ? integral_notice.getStatus() : 0;
    }

    public static class IntegralNotice {
        private int error_status;

        public int getStatus() {
            return error_status;
        }
    }
}
