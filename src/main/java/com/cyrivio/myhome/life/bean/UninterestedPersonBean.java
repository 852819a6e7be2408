/*
 * A `BaseBean` response whose `data` payload is a single `CommentListBean.RecommendUser`, exposed
 * through a plain getter and setter.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

public class UninterestedPersonBean extends BaseBean {

    private CommentListBean.RecommendUser data;

    public CommentListBean.RecommendUser getData() {
        return data;
    }

    public void setData(CommentListBean.RecommendUser data) {
        this.data = data;
    }
}
