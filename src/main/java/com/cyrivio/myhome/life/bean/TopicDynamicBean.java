package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

/**
 * Reply of a page of the moments posted under a topic.
 */
public class TopicDynamicBean extends BaseBean {
    private List<CommentListBean.Data> data;

    public List<CommentListBean.Data> getData() {
        return data;
    }

    public void setData(List<CommentListBean.Data> data) {
        this.data = data;
    }
}
