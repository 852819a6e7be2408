/*
 * Groups four small value holders: a search keyword, an msu id with its quantity, a user id, and a
 * product id paired with a dynamic id. Each stores only strings set once through its constructor
 * and exposes no getters or setters.
 */
package com.cyrivio.myhome.life.bean;

public class BuyingExtraBean {

    public static class SearchExtraBean {

        private String keyword;

        public SearchExtraBean(String keyword) {
            this.keyword = keyword;
        }
    }

    public static class CardBean {
        private String msu_id;
        private String msu_qty;

        public CardBean(String msu_id, String msu_qty) {
            this.msu_id = msu_id;
            this.msu_qty = msu_qty;
        }
    }

    public static class UserBean {
        private String user_id;

        public UserBean(String user_id) {
            this.user_id = user_id;
        }
    }

    public static class GoodsIdBean {
        private String product_id;
        private String dynamic_id;

        public GoodsIdBean(String product_id, String dynamic_id) {
            this.product_id = product_id;
            this.dynamic_id = dynamic_id;
        }
    }
}
