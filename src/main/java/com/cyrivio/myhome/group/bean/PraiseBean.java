/*
 * Describes one item in a praise list; its item type marks it as the start, middle or end item so
 * a multi-type adapter can choose a layout.
 */
package com.cyrivio.myhome.group.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 点赞RecyclerView Item的数据实体类
 */
public class PraiseBean implements MultiItemEntity {

    /**
     * The three values 1, 2 and 3 must stay distinct for the adapter to tell the item kinds apart.
     */
    public static int ITEM_START = 0x01;
    public static int ITEM_MIDDLE = 0x02;
    public static int ITEM_END = 0x03;

    private int itemType;
    private String text;
    private String userId;
    private int total;

    public PraiseBean(int itemType, String text, String userId) {
        this.itemType = itemType;
        this.text = text;
        this.userId = userId;
    }

    /**
     * Used where a count is shown instead of a user. userId stays null here, just as total stays 0
     * in the other constructor.
     */
    public PraiseBean(int itemType, String text, int total) {
        this.itemType = itemType;
        this.text = text;
        this.total = total;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getUserId() {
        return userId;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

}
