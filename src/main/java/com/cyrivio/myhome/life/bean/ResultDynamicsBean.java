/*
 * BaseBean carrying one CommentListBean.Data, made Serializable. Java serialization of this object
 * also writes data, so that object must be serializable too.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.io.Serializable;

public class ResultDynamicsBean extends BaseBean implements Serializable {

    private CommentListBean.Data data;

    public CommentListBean.Data getData() {
        return data;
    }

    public void setData(CommentListBean.Data data) {
        this.data = data;
    }

}
