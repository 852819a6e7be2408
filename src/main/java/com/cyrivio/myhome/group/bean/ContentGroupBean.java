/*
 * Serializable record of the group a content item belongs to, with fields named after the JSON
 * keys and group_image mapped onto sGroupAvatar. Most fields have a getter and setter that return
 * raw values. include_group only has a getter. isOfficialGroup turns the 0/1 flag into a boolean,
 * and getParticipateWay replaces an unset 0 with 1.
 */
package com.cyrivio.myhome.group.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 内容所属群信息类
 */
public class ContentGroupBean implements Serializable{

    private int iOfficial; //0表示非官方群，1表示官方群
    private String group_id; //群id
    private String group_name; //群名称

    /**
     * 群成员数量
     */
    private int iGroupMemberNum;

    /**
     * 群内容数量
     */
    private int iPostNum;

    /**
     * 当前用户在群里的角色
     */
    private int current_user_group_role;

    /**
     * 群头像地址
     */
    @SerializedName("group_image")
    private String sGroupAvatar;

    /**
     * It has no setter, so it only receives a value when the object is filled from outside.
     */
    private String include_group; //是否在群内

    /**
     * 参与方式
     */
    private int participate_way;

    /**
     * 是否允许分享
     */
    private int can_share;

    public void setGroupName(String sGroupName){
        this.group_name = sGroupName;
    }

    public String getGroupName(){
        return this.group_name;
    }

    /**
     * Returned as stored, so it is null when never filled.
     */
    public String getIncludeGroup() {
        return this.include_group;
    }

    public void setGroupId(String groupId){
        this.group_id = groupId;
    }

    public String getGroupId(){
        return this.group_id;
    }

    public void setGroupMemberNum(int iGroupMemberNum){
        this.iGroupMemberNum = iGroupMemberNum;
    }

    public int getGroupMemberNum(){
        return this.iGroupMemberNum;
    }

    public void setPostNum(int iPostNum){
        this.iPostNum = iPostNum;
    }

    public int getPostNum(){
        return this.iPostNum;
    }

    public void setGroupAvatar(String sGroupAvatar){
        this.sGroupAvatar = sGroupAvatar;
    }

    public String getGroupAvatar(){
        return this.sGroupAvatar;
    }

    public void setCurrentUserGroupRole(int iCurUserGroupRole){
        this.current_user_group_role = iCurUserGroupRole;
    }

    public int getCurrentUserGroupRole(){
        return this.current_user_group_role;
    }

    /**
     * Only exactly 1 counts as official; 0 or any other value gives false.
     */
    public boolean isOfficialGroup(){
        return iOfficial == 1;
    }

    public void setOfficial(int iOfficial) {
        this.iOfficial = iOfficial;
    }

    /**
     * 未设置参与方式时默认为1
     */
    public int getParticipateWay() {
        // An int field defaults to 0, so a missing value reads as 1: stored 0 returns 1, stored 2
        // returns 2.
        if (participate_way == 0) {
            return 1;
        }
        return participate_way;
    }

    public void setParticipateWay(int participate_way) {
        this.participate_way = participate_way;
    }

    public void setCanShare(int can_share) {
        this.can_share = can_share;
    }

    /**
     * Returned raw, with no default substituted as there is for participate way.
     */
    public int getCanShare() {
        return can_share;
    }
}
