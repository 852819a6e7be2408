/*
 * Holds whether the user may still invite, how many invites are left and the people already
 * invited.
 */
package com.cyrivio.myhome.me.bean;

import java.util.ArrayList;

public class InviteDetail {

    private int invite_qualification;
    private int invite_num;
    private ArrayList<UserInfo> user_info;

    /**
     * Only the value 1 allows inviting; 0 or any other number gives false.
     */
    public boolean canInvite() {
        return invite_qualification == 1;
    }

    public int getLeftInviteNum() {
        return invite_num;
    }

    /**
     * Gives 0 when the list is null, while getUserList returns that null as is.
     */
    public int getInvitedCount() {
        if (user_info != null) {
            return user_info.size();
        }
        return 0;
    }

    public ArrayList<UserInfo> getUserList() {
        return user_info;
    }

    /**
     * Inside this file, UserInfo names this nested class, not the UserInfo that AtUserBean builds.
     */
    public static class UserInfo {
        private String user_photo;
        private String user_name;
        private String yuelan_at;

        public String getUserPhoto() {
            return user_photo;
        }

        public String getUserName() {
            return user_name;
        }

        public String getYuelanAt() {
            return yuelan_at;
        }
    }
}
