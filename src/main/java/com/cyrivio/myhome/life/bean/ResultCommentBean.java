/*
 * Response type that adds a single CommentListBean.Data payload to BaseBean, which is read and
 * replaced through getData and setData.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

public class ResultCommentBean extends BaseBean {
    private CommentListBean.Data data;

    public CommentListBean.Data getData() {
        return data;
    }

    public void setData(CommentListBean.Data data) {
        this.data = data;
    }
}
