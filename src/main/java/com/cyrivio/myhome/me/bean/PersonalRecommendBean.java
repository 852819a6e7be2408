/*
 * Wraps a response whose data is a list of CommentListBean.RecommendUserData, adding nothing
 * beyond BaseBean apart from that list.
 */
package com.cyrivio.myhome.me.bean;

import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.life.bean.CommentListBean;

import java.util.List;

public class PersonalRecommendBean extends BaseBean {
    private List<CommentListBean.RecommendUserData> data;

    public List<CommentListBean.RecommendUserData> getData() {
        return data;
    }

    public void setData(List<CommentListBean.RecommendUserData> data) {
        this.data = data;
    }

}
