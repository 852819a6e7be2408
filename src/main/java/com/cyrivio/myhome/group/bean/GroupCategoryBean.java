/*
 * Read-only group category: a title, a type string and its list of GroupInfoBean. There are no
 * setters, so values arrive only from outside filling.
 */
package com.cyrivio.myhome.group.bean;

import java.util.ArrayList;

/**
 * 群分类Bean
 */
public class GroupCategoryBean {
    /**
     * 类别标题描述
     */
    private String title_desc;

    /**
     * 类别类型
     */
    private String group_type;

    /**
     * 该分类下的群列表
     */
    private ArrayList<GroupInfoBean> lists;


    public String getCategoryTitle(){
        return this.title_desc;
    }

    public String getGroupType(){
        return this.group_type;
    }

    /**
     * The live list is returned, or null when none was filled.
     */
    public ArrayList<GroupInfoBean> getList() {
        return this.lists;
    }
}
