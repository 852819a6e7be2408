package com.cyrivio.myhome.bean;

/**
 * A reply whose data is one string (a count or a message of the store's song requests).
 */
public class StringBeanData extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
