/*
 * Holds one buyer entry's name and avatar; isCenter is true only when cflag equals 1, so 0 or 2
 * give false.
 */
package com.cyrivio.myhome.mall.bean;

public class GiftBuyShowBean {

    private String user_name;
    private int cflag;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public boolean isCenter() {
        return cflag == 1;
    }

    public String getUserName() {
        return user_name;
    }

    public void setCflag(int cflag) {
        this.cflag = cflag;
    }
}
