/*
 * Wraps a RecommendGoodsResultBean in the data field, adding an outer BaseBean layer around the
 * recommended goods page.
 */
package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.bean.BaseBean;

public class RecommendGoodsResultListBean extends BaseBean{
    private RecommendGoodsResultBean data;

    public RecommendGoodsResultBean getData() {
        return data;
    }

    public void setData(RecommendGoodsResultBean data) {
        this.data = data;
    }
}
