/*
 * Adds a page of recommended HomeGridBean items and a total count to BaseBean; the list can be
 * replaced, while total can only be read.
 */
package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

public class RecommendGoodsResultBean extends BaseBean {

    private int total;
    private List<HomeGridBean> data;

    public List<HomeGridBean> getData() {
        return data;
    }

    public void setData(List<HomeGridBean> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

}
