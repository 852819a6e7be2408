/*
 * Group record that also serves as a multi-type list item. The no-argument constructor leaves
 * itemType 0 (ITEM_DEFAULT). The two-argument constructor builds an ITEM_TAB entry that reuses the
 * name and id fields. Nearly all fields are read through plain getters. getTabName and
 * getGroupType alias the name and id for tab rows, and only iEnterGroup can be changed after
 * construction.
 */
package com.cyrivio.myhome.group.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 群信息类
 */
public class GroupInfoBean implements MultiItemEntity {

    /**
     * String forms of the joined and waiting states; their values match GROUP_JOINED and
     * GROUP_WAIT_VALIDATE.
     */
    public static final String STR_WAIT_VALIDATE = "2";
    public static final String STR_JOINED = "1";

    /**
     * Values returned by getItemType to pick a row layout.
     */
    public static final int ITEM_DEFAULT = 0;
    public static final int ITEM_TAB = 1;

    /**
     * Integer join states 0 to 3, from not applied through rejected.
     */
    public static final int GROUP_NOT_APPLY = 0;
    public static final int GROUP_JOINED = 1;
    public static final int GROUP_WAIT_VALIDATE = 2;
    public static final int GROUP_REJECTED = 3;

    /**
     * 群id
     */
    private String iGroupId;

    /**
     * 群名称
     */
    private String sGroupName;

    /**
     * 群头像地址
     */
    private String sGroupAvatar;

    /**
     * 群头像数据
     */
    private com.cyrivio.myhome.mall.bean.ModuleImageEntity sGroupAvatarData;

    /**
     * 群号
     */
    private String iGroupNo;

    /**
     * 群内容数量
     */
    private int iPostNum;

    /**
     * 群成员数量
     */
    private int iGroupMemberNum;

    /**
     * 参与方式
     */
    private int iParticipateWay;

    /**
     * 谁可以查看
     */
    private int iWhoCanRead;

    /**
     * 是否官方群
     */
    private int iOfficial;
    /**
     * String flag held alongside the numeric iOfficial and returned as is.
     */
    private String sOfficialFlag;

    /**
     * 是否允许分享
     */
    private int iCanShare;

    /**
     * 问题数量
     */
    private int iQuestionNum;

    /**
     * Left at 0, meaning ITEM_DEFAULT, unless the tab constructor sets ITEM_TAB.
     */
    private int itemType;
    /**
     * The only field with a setter, so the entry state can be updated after loading.
     */
    private int iEnterGroup;
    private int iEssenceNum;
    private String sJumpUrl; //跳转链接
    private String sBrandName; //品牌名称
    private String sGroupIntroduct; //群简介
    private String sGroupDesc; //群描述

    private String sGroupCreateDate; //创建时间

    /**
     * 当前用户在该群中的角色
     */
    private int iCurUserRole;

    private int iOpenTopic;

    /**
     * Leaves every field null or zero. GroupDetailBean.getGroupInfo returns such an instance when
     * info is missing.
     */
    public GroupInfoBean(){

    }

    /**
     * The id passed here doubles as the tab's group type and is read back by getGroupType.
     */
    public GroupInfoBean(String name, String id) {
        this.itemType = ITEM_TAB;
        this.sGroupName = name;
        this.iGroupId = id;
    }

    public String getTabName(){
        return sGroupName;
    }

    /**
     * Reads the same field as getGroupId; for tab items it carries the type passed to the
     * constructor.
     */
    public String getGroupType() {
        return this.iGroupId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getGroupId() {
        return this.iGroupId;
    }

    public String getGroupName() {
        return this.sGroupName;
    }

    public String getGroupAvatar() {
        return this.sGroupAvatar;
    }

    public String getGroupNo() { return this.iGroupNo; }

    public int getiPostNum() {
        return this.iPostNum;
    }

    public int getiGroupMemberNum() {
        return this.iGroupMemberNum;
    }

    public int getiParticipateWay() { return this.iParticipateWay; }

    public int getiWhoCanRead() {
        return this.iWhoCanRead;
    }

    public void setEnterGroup(int iEnterGroup) {
        this.iEnterGroup = iEnterGroup;
    }

    public int getiEnterGroup() {
        return this.iEnterGroup;
    }

    public String getGroupCreateDate() { return this.sGroupCreateDate; }

    public int getiOfficial() {
        return this.iOfficial;
    }

    public String getsOfficialFlag() {
        return sOfficialFlag;
    }

    public int getCanShare() {
        return this.iCanShare;
    }

    public int getQuestionNum() { return this.iQuestionNum; }

    public com.cyrivio.myhome.mall.bean.ModuleImageEntity getsGroupAvatarData() {
        return sGroupAvatarData;
    }

    public int getiEssenceNum() {
        return iEssenceNum;
    }

    public String getsJumpUrl() {
        return sJumpUrl;
    }

    public String getsBrandName() {
        return sBrandName;
    }

    public String getsGroupIntroduct() {
        return sGroupIntroduct;
    }

    public String getsGroupDesc() {
        return sGroupDesc;
    }

    public int getiCurUserRole() {
        return iCurUserRole;
    }

    public int getiOpenTopic() {
        return iOpenTopic;
    }


}
