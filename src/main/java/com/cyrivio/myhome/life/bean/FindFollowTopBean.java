/*
 * Holds a list of ThumpsListBean.Items on a BaseBean, and gives callers an empty list rather than
 * null when none is set.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class FindFollowTopBean extends BaseBean {

    List<ThumpsListBean.Items> data;

    public List<ThumpsListBean.Items> getData() {
        // A new list is made on each call while data is null, so items added to it are not kept in
        // the bean.
        return data == null ? new ArrayList<ThumpsListBean.Items>() : data;
    }

    public void setData(List<ThumpsListBean.Items> data) {
        this.data = data;
    }
}
