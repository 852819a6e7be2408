/*
 * Holds one announcement entry (avatar, user name, message, display time and product id), read
 * back only through getters because the class declares no setters.
 */
package com.cyrivio.myhome.mall.bean;

public class AnnounceBean {

    private String avatar;
    private String msg;
    private String product_id;
    private String show_time;
    private String user_name;

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return user_name;
    }

    public String getMsg() {
        return msg;
    }

    public String getShowTime() {
        return show_time;
    }

    public String getProductId() {
        return product_id;
    }

}
