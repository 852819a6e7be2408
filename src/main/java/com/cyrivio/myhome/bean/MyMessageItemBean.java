/*
 * Holds one row for a multi-type message list, whose library adapter reads getItemType to pick the
 * row layout. A row carries either a title or a Data payload, depending on which constructor built
 * it.
 */
package com.cyrivio.myhome.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrivio.myhome.me.bean.MyMessageListBean;

public class MyMessageItemBean implements MultiItemEntity {
    public static final int SYS = 1;
    public static final int CONTENT = 2;
    public static final int TAB = 3;
    public static final int FOLLOW = 4;
    public static final int LETTER = 5;
    public static final int VALIDATE = 6;
    public static final int APPLY = 7;
    private String title;
    private int type;

    public MyMessageListBean.Data getData() {
        return data;
    }

    public void setData(MyMessageListBean.Data data) {
        this.data = data;
    }

    private MyMessageListBean.Data data;

    /**
     * Builds a payload row and leaves title null; the type is stored without being checked against
     * the constants above.
     */
    public MyMessageItemBean(int type, MyMessageListBean.Data data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Builds a title-only row and leaves data null, so getData returns null for it.
     */
    public MyMessageItemBean(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
