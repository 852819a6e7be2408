/*
 * Holds one user entry with nickname and avatar getters, and converts it into a UserInfo that
 * carries a leading 1 plus the stored fields.
 */
package com.cyrivio.myhome.me.bean;

public class AtUserBean {
    private String id;
    private String user_photo_url;
    private String user_name;
    private int user_type;
    private int member_grade;
    private String sQuarizaNo;

    public String getNickname() {
        return user_name;
    }

    public String getAvatar() {
        return user_photo_url;
    }

    public UserInfo convertToUserInfo() {
        return new UserInfo(1, user_name, user_photo_url, user_type, id, member_grade, sQuarizaNo);
    }
}
