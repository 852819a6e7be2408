/*
 * Pairs a CommentListBean.Data with one of the EMPTY, LIST or VIDEO codes so a multi-type adapter
 * can pick the row layout through getItemType. The code is fixed at construction, while the data
 * can be swapped with setData.
 */
package com.cyrivio.myhome.life.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TopicDetailsItemBean implements MultiItemEntity {

    public static final int EMPTY = 0;
    public static final int LIST = 1;
    public static final int VIDEO = 2; //视频

    private int itemType;

    private CommentListBean.Data data;

    public CommentListBean.Data getData() {
        return data;
    }

    public void setData(CommentListBean.Data data) {
        this.data = data;
    }

    /**
     * Does not check that itemType is one of the declared codes, and data may be null.
     */
    public TopicDetailsItemBean(int itemType, CommentListBean.Data data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
