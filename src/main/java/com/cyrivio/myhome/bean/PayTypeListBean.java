package com.cyrivio.myhome.bean;

/**
 * A way to pay offered in a list: its title and icon.
 */
public class PayTypeListBean {
    private String title;
    private int resource_id;

    public PayTypeListBean(String title, int resource_id) {
        this.title = title;
        this.resource_id = resource_id;
    }

    public String getTitle() {
        return title;
    }

    public int getResource_id() {
        return resource_id;
    }
}
