package com.cyrivio.myhome.mall.bean;

/**
 * A member of a group-buy team in the order list: pay_status 0 is not yet paid.
 */
public class GroupTeamMemberBean {
    private String user_id;
    private String user_name;
    private String user_photo;
    private int pay_status;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public int getPay_status() {
        return pay_status;
    }
}
