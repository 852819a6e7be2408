/*
 * Read-only, serializable profile of a contact person: display name, photo, mobile number, title,
 * user id, instant-messaging user name and working hours, exposed only through getters.
 */
package com.cyrivio.myhome.mall.bean;

import java.io.Serializable;

public class CommissionerBean implements Serializable {

    //字段映射
    private String name;
    private String user_photo;
    private String mobile;
    private String title;
    private String user_id;
    private String im_user_name;
    private String work_time;

    public String getName() {
        return name;
    }

    public String getUserPhoto() {
        return user_photo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return user_id;
    }

    public String getImUserName() {
        return im_user_name;
    }

    public String getWorkTime() {
        return work_time;
    }
}
