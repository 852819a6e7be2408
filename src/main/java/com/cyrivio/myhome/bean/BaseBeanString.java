package com.cyrivio.myhome.bean;

/**
 * A reply whose data is one string.
 */
public class BaseBeanString extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
