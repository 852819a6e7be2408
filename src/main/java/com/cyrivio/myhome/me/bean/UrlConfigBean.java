/*
 * Serializable holder for one user group setting string, readable through a getter.
 */
package com.cyrivio.myhome.me.bean;

import java.io.Serializable;

public class UrlConfigBean implements Serializable {
    private String user_group_setting;

    public String getUserGroupSetting() {
        return user_group_setting;
    }
}
