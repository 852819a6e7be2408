package com.cyrivio.myhome.mall.bean;

/**
 * 一级分类: one top-level category of the category screen's left column.
 */
public class MallClassStairBean {
    private String id;
    private String name;

    public MallClassStairBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
