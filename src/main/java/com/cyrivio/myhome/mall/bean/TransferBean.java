/*
 * Carries the server's answer for a bank-transfer payment: the BaseBean envelope plus a Data
 * object with the order number, the amount due, the receiving account's name, bank and number, and
 * a remark, all read-only.
 */
package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.bean.BaseBean;

/**
 * 对公转账信息: the bank account an order is paid to by transfer, and the amount.
 */
public class TransferBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * A non-static inner class, so each Data instance belongs to an outer TransferBean.
     */
    public class Data {
        private String order_num;
        /**
         * Held as a whole int; any decimal formatting is up to the caller.
         */
        private int final_total_price;
        private String account_name;
        private String account_bank;
        private String account_num;
        private String remark;

        public String getOrder_num() {
            return order_num;
        }

        public int getFinal_total_price() {
            return final_total_price;
        }

        public String getAccount_name() {
            return account_name;
        }

        public String getAccount_bank() {
            return account_bank;
        }

        public String getAccount_num() {
            return account_num;
        }

        public String getRemark() {
            return remark;
        }
    }
}
