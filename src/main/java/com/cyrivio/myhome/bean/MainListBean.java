/*
 * Groups the data for a main list: two lists of CommentListBean.Data, one kept as topData and one
 * as recommendData, plus a single UnShareOrderBean.Data. The getters return the stored references
 * unchanged, and each field is null until its setter runs.
 */
package com.cyrivio.myhome.bean;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.UnShareOrderBean;

import java.util.List;

public class MainListBean {

    private List<CommentListBean.Data> topData;
    private List<CommentListBean.Data> recommendData;
    private UnShareOrderBean.Data unshareData;

    public List<CommentListBean.Data> getRecommendData() {
        return recommendData;
    }

    public void setRecommendData(List<CommentListBean.Data> recommendData) {
        this.recommendData = recommendData;
    }

    public List<CommentListBean.Data> getTopData() {
        return topData;
    }

    public void setTopData(List<CommentListBean.Data> topData) {
        this.topData = topData;
    }

    public UnShareOrderBean.Data getUnshareData() {
        return unshareData;
    }

    public void setUnshareData(UnShareOrderBean.Data unshareData) {
        this.unshareData = unshareData;
    }
}
