/*
 * Wraps one CommentListBean.Data with a layout code so a multi-type list adapter can choose the
 * row layout through getItemType.
 */
package com.cyrivio.myhome.life.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PraiseDynamicItemBean implements MultiItemEntity {


    /**
     * Codes meant for the constructor's itemType; the constructor does not check that the value
     * passed is one of them.
     */
    public static final int FILL = 1;
    public static final int GRID = 3;

    public static final int VIDEO = 6; //视频

    private int itemType;

    public PraiseDynamicItemBean(int itemType, CommentListBean.Data itemData) {
        this.itemType = itemType;
        this.itemData = itemData;
    }

    private CommentListBean.Data itemData;

    public CommentListBean.Data getItemData() {
        return itemData;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
