/*
 * Row model for a multi-type list. getItemType returns the kind passed to the constructor, one of
 * the five constants, and three payload fields carry beans from the life package for the rows that
 * need them. The payload fields are independent and start null; nothing checks that the one a row
 * kind needs was set.
 */
package com.cyrivio.myhome.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrivio.myhome.life.bean.ActiveTopicListBean;
import com.cyrivio.myhome.life.bean.ThemeArticleListBean;
import com.cyrivio.myhome.life.bean.ThemeTopBean;

public class EnjoyFunDetailsItemBean implements MultiItemEntity {
    public static final int TOP = 1;
    public static final int ACTIVE = 2;
    public static final int ARTICLE = 3;
    public static final int COMMENT = 4;
    public static final int LOOKMORE = 5;

    /**
     * No setter exists, so a row's kind is fixed at construction.
     */
    private int itemType;
    private ThemeTopBean.Data topData;
    private ThemeArticleListBean.DataList articleBean;

    private ActiveTopicListBean.Activity_type activity_type;


    public ThemeTopBean.Data getTopData() {
        return topData;
    }

    public void setTopData(ThemeTopBean.Data topData) {
        this.topData = topData;
    }

    public ThemeArticleListBean.DataList getArticleBean() {
        return articleBean;
    }

    public void setArticleBean(ThemeArticleListBean.DataList articleBean) {
        this.articleBean = articleBean;
    }

    public EnjoyFunDetailsItemBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ActiveTopicListBean.Activity_type getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(ActiveTopicListBean.Activity_type activity_type) {
        this.activity_type = activity_type;
    }
}
