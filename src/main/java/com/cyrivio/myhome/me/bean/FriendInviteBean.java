/*
 * Holds the friend-invite page data: share text, image, link, template and count, plus the invite
 * rule and layer urls. Invite progress sits in a nested InviteData object. getFirstOrderNum and
 * getInviteUserList reach into that object, so callers need not check it first. InviteUser is also
 * used by FriendInviteListBean.
 */
package com.cyrivio.myhome.me.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FriendInviteBean {
    private String title;
    private String desc;
    private String image;
    private String share_url;
    private String template_num;
    private int shareNum;
    /**
     * The JSON key InviteData is capitalized while the field is not, hence the annotation; the
     * other fields rely on Gson matching the field name exactly, so keys such as InviteRuleUrl
     * keep their capitals.
     */
    @SerializedName("InviteData")
    private InviteData inviteData;
    /**
     * 邀请规则页url
     */
    private String InviteRuleUrl;

    private String UserLayerInviteUrl;

    private String UserLayer;

    public String getShareTitle() {
        return title;
    }

    public String getShareDesc() {
        return desc;
    }

    public String getShareImage() {
        return image;
    }

    public String getShareUrl() {
        return share_url;
    }

    public String getShareTemplateNum() {
        return template_num;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getFirstOrderNum() {
        if (inviteData != null) {
            return inviteData.getFirstOrderNum();
        }
        return 0;
    }

    /**
     * Unlike getFirstOrderNum, which falls back to 0, this returns null when InviteData is
     * missing, and the list inside may also be null, so callers must check.
     */
    public ArrayList<InviteUser> getInviteUserList() {
        if (inviteData != null) {
            return inviteData.getInviteUserList();
        }
        return null;
    }

    public String getInviteRuleUrl() {
        return InviteRuleUrl;
    }

    public String getUserLayerInviteUrl() {
        return UserLayerInviteUrl;
    }

    public String getUserLayer() {
        return UserLayer;
    }
    public static class InviteData {
        private int FirstOrderNum;
        private ArrayList<InviteUser> InviteUserList;

        public int getFirstOrderNum() {
            return FirstOrderNum;
        }

        public ArrayList<InviteUser> getInviteUserList() {
            return InviteUserList;
        }
    }

    public static class InviteUser {
        private String userName;
        private String UpdateDate;
        private String InvitePhoto;
        private int StatusCode;
        private String Status;

        public String getUserName() {
            return userName;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public String getInvitePhoto() {
            return InvitePhoto;
        }

        public int getStatusCode() {
            return StatusCode;
        }

        public String getStatus() {
            return Status;
        }
    }
}
