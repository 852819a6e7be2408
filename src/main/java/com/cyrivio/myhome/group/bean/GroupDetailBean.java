/*
 * Wraps a group's info and user list. Getters delegate to groupInfo null-safely, returning "" for
 * strings and 0 for ints when it is absent. getGroupOwnerId scans the users for role 1.
 */
package com.cyrivio.myhome.group.bean;

import java.util.ArrayList;

public class GroupDetailBean{

    /**
     * 群详情信息
     */
    private GroupInfoBean groupInfo;

    /**
     * 群用户列表
     */
    private ArrayList<GroupUserBean> UserList;

    public String getGroupId() {
        if (this.groupInfo != null) {
            return this.groupInfo.getGroupId();
        }
        return "";
    }

    public String getGroupName() {
        if (this.groupInfo != null) {
            return this.groupInfo.getGroupName();
        }
        return "";
    }

    public String getGroupAvatar() {
        if (this.groupInfo != null) {
            return this.groupInfo.getGroupAvatar();
        }
        return "";
    }

    public String getGroupNo() {
        if (this.groupInfo != null) {
            return this.groupInfo.getGroupNo();
        }
        return "";
    }

    /**
     * Returns the raw value, 0 when info is missing. There is no fallback to 1 as in
     * ContentGroupBean.
     */
    public int getParticipateWay() {
        if (this.groupInfo != null) {
            return this.groupInfo.getiParticipateWay();
        }
        return 0;
    }

    public int getCanShare() {
        if (this.groupInfo != null) {
            return this.groupInfo.getCanShare();
        }
        return 0;
    }

    public int getQuestionNum() {
        if (this.groupInfo != null) {
            return this.groupInfo.getQuestionNum();
        }
        return 0;
    }
    /**
     * Never returns null. A missing info gives a fresh empty GroupInfoBean that is not stored, so
     * changes made to it are lost.
     */
    public GroupInfoBean getGroupInfo() {
        if (this.groupInfo != null) {
            return this.groupInfo;
        }
        return new GroupInfoBean();
    }

    /**
     * Returned as stored; it may be null.
     */
    public ArrayList<GroupUserBean> getUserList() {
        return UserList;
    }

    /**
     * 返回角色为1（群主）的用户id
     */
    public String getGroupOwnerId() {
        // The first user with role 1 wins: roles [2, 1, 1] give the second user's id, and no match
        // or an empty list gives "".
        if (UserList != null && UserList.size() > 0) {
            int size = UserList.size();
            for (int i = 0; i < size; i++) {
                if (UserList.get(i).getUserRole() == 1){
                    return UserList.get(i).getUserId();
                }
            }
        }

        return "";
    }
}
