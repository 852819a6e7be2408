/*
 * Response bean that extends BaseBean with a data list of CouponListBean.Ticket_list entries,
 * readable and replaceable through its accessors.
 */
package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

public class SingleCouponResultBean extends BaseBean {
    private List<CouponListBean.Ticket_list> data;

    public List<CouponListBean.Ticket_list> getData() {
        return data;
    }

    public void setData(List<CouponListBean.Ticket_list> data) {
        this.data = data;
    }
}
