package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

/**
 * 浏览记录: one page of the products viewed in a store.
 */
public class ProductHistoryBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private int page;
        private List<HomeGridBean> data;

        public int getPage() {
            return page;
        }

        public List<HomeGridBean> getData() {
            return data;
        }
    }
}
