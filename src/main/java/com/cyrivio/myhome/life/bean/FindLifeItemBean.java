/*
 * Row for a multi-type list adapter through MultiItemEntity. getItemType returns FINDLIFE_ONE
 * unless another type is set, and data carries the CommentListBean.Data entries shown in the row.
 */
package com.cyrivio.myhome.life.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FindLifeItemBean implements MultiItemEntity{
    public static final int FINDLIFE_ONE = 1;
    public static final int FINDLIFE_THREE = 3;
    private int itemtype = FINDLIFE_ONE;
    private List<CommentListBean.Data> data;

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    public void setData(List<CommentListBean.Data> data) {
        this.data = data;
    }

    public FindLifeItemBean() {
    }

    public FindLifeItemBean(int itemtype, List<CommentListBean.Data> data) {
        this.itemtype = itemtype;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemtype;
    }

    public List<CommentListBean.Data> getData() {
        return data;
    }

    /**
     * Both index helpers read data directly, so data must be set and i must be within its size.
     */
    public int getContentType(int i) {
        return data.get(i).getContentType();
    }

    public int getContentTextType(int i) {
        return data.get(i).getContentTextType();
    }
}
