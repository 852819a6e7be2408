/*
 * Carries one comment with its author and the user it replies to, plus a list position and page
 * name that the caller attaches afterwards. The id and name accessors read through to the nested
 * user objects and return an empty string when that user is absent, so callers need no null
 * checks.
 */
package com.cyrivio.myhome.group.bean;

/**
 * 评论信息
 */
public class LiteCommentInfo {
    private String comment_id;
    private String comment_content;
    private LiteUserInfo create_user;
    /**
     * May be null; getTargetUserId and getTargetUserName then return an empty string.
     */
    private LiteUserInfo target_user;
    //使用时填充数据
    private int curItemPos;
    private String curPageName;

    public void setCommentId(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getCommentId() {
        return comment_id;
    }

    public void setCommentContent(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getCommentContent() {
        return comment_content;
    }

    public LiteUserInfo getCreateUser() {
        return this.create_user;
    }

    public LiteUserInfo getTargetUser() {
        return this.target_user;
    }

    public void setCreateUser(LiteUserInfo create_user) {
        this.create_user = create_user;
    }

    public void setTargetUser(LiteUserInfo target_user) {
        this.target_user = target_user;
    }

    /**
     * Delegates to LiteUserInfo.getUserId, so the value may come from either of that class's two
     * id fields.
     */
    public String getCreateUserId() {
        if (create_user != null) {
            return create_user.getUserId();
        }
        return "";
    }

    public String getCreateUserName() {
        if (create_user != null) {
            return create_user.getUserName();
        }
        return "";
    }

    public String getTargetUserId() {
        if (target_user != null) {
            return target_user.getUserId();
        }
        return "";
    }

    public String getTargetUserName() {
        if (target_user != null) {
            return target_user.getUserName();
        }
        return "";
    }

    public void setCurItemPos(int curItemPos) {
        this.curItemPos = curItemPos;
    }

    public int getCurItemPos() {
        return curItemPos;
    }

    public void setCurPageName(String page_name) {
        this.curPageName = page_name;
    }

    public String getCurPageName() {
        return curPageName;
    }
}
