package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

/**
 * The buyer shows on top of a product's detail.
 */
public class GoodsSingleShowListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private List<ShowItemBean> order_info;

        public List<ShowItemBean> getOrder_info() {
            return order_info;
        }
    }
}
