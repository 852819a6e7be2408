/*
 * Wraps a product feed in two levels: this bean's data holds a FeedProductTotalData whose own data
 * is a list of GoodsSingleDetailsBean.Data, so items are reached by getData().getData(), and
 * either level may be null.
 */
package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;

import java.util.List;

public class FeedProductResultBean extends BaseBean {

    FeedProductTotalData data;

    public FeedProductTotalData getData() {
        return data;
    }

    public class FeedProductTotalData {
        private List<GoodsSingleDetailsBean.Data> data;

        public List<GoodsSingleDetailsBean.Data> getData() {
            return data;
        }

        public void setData(List<GoodsSingleDetailsBean.Data> data) {
            this.data = data;
        }
    }
}
