/*
 * Carries an organisation's name, id, profile picture and super user id, exposed through getters
 * named for id, name, avatar and user id.
 */
package com.cyrivio.myhome.mall.bean;

import java.io.Serializable;

public class OrgInfo implements Serializable {

    private String name;
    private String org_id;
    private String profile_picture;
    private String super_user_id;

    public String getOrgId() {
        return org_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return profile_picture;
    }

    public String getUserId() {
        return super_user_id;
    }

}
