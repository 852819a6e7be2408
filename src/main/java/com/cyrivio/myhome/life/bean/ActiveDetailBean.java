/*
 * Carries a single CommentListBean.Data item as its payload, on top of what BaseBean supplies.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

public class ActiveDetailBean extends BaseBean {

    private CommentListBean.Data data;

    public CommentListBean.Data getData() {
        return data;
    }

    public void setData(CommentListBean.Data data) {
        this.data = data;
    }
}
