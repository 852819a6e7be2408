/*
 * Plain holder that pairs an msu_id string with an integer count, accessed only through getters
 * and setters.
 */
package com.cyrivio.myhome.group.bean;

public class PostMSUBean {

    private String msu_id;
    private int num;

    public String getMsu_id() {
        return msu_id;
    }

    public void setMsu_id(String msu_id) {
        this.msu_id = msu_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }


}
