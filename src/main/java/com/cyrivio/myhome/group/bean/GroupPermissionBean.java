/*
 * Three 0/1 permission flags read as booleans, where only exactly 1 allows the action and 0, a
 * missing value or any other value denies it.
 */
package com.cyrivio.myhome.group.bean;

/**
 * 群内容权限状态
 */
public class GroupPermissionBean {

    /**
     * 是否能发布发起内容，1能
     */
    private int user_sponsor;

    /**
     * 是否能发布预售活动，1能
     */
    private int presale;

    /**
     * 是否能发布众筹活动，1能
     */
    private int raise;

    public boolean canPublishSponsor() {
        return user_sponsor == 1;
    }

    public boolean canPublishPresale(){
        return presale == 1;
    }

    public boolean canPublishRaise() {
        return raise == 1;
    }
}
