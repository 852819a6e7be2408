package com.cyrivio.myhome.mall.bean;

/**
 * 顶部频道: one tab of the store mall's top channels (its id, page type and name).
 */
public class TopChannelBean {
    private String id;
    private String type;
    private String name;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
