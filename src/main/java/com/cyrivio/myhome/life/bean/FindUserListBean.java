/*
 * Response that adds a list of CommentListBean.RecommendUserData to BaseBean; the accessors carry
 * recommend-user names but read and write the field data.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

public class FindUserListBean extends BaseBean{
    private List<CommentListBean.RecommendUserData> data;

    public List<CommentListBean.RecommendUserData> getRecommendUserData() {
        return data;
    }

    public void setRecommendUserData(List<CommentListBean.RecommendUserData> data) {
        this.data = data;
    }
}
