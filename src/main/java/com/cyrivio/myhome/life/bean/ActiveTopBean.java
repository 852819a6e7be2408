/*
 * Carries a list of CommentListBean.Data items on top of BaseBean, exposed through a getter only.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

public class ActiveTopBean extends BaseBean {

    private List<CommentListBean.Data> data;

    public List<CommentListBean.Data> getData() {
        return data;
    }
}
