/*
 * Models a comment and its replies. children holds nested LifeCommentBean replies, and the First
 * and Second accessors read the first two of them for a preview. User getters delegate to
 * user_info and fall back to "", 1 or 0 when it is null. is_thumbup is an int flag exposed both
 * raw and as a boolean through getPraised and setPraised.
 */
package com.cyrivio.myhome.life.bean;

import com.quariza.baselib.util.ValidationUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class LifeCommentBean implements Serializable {
    private String id;
    private String entity_id;
    private int thumbs_up_num;
    private LifeUserInfo user_info;
    private String content;
    private int num;
    /**
     * Replies are full LifeCommentBean objects, so a reply can carry replies of its own.
     */
    private ArrayList<LifeCommentBean> children;
    private String parent_id;
    private String publish_time;
    private int is_thumbup;
    private int is_essence;
    private String entity_type;

    public LifeCommentBean() {
    }

    /**
     * Leaves entity_id, children, parent_id and entity_type unset; getChildren creates children
     * when first called.
     */
    public LifeCommentBean(String id, int thumbs_up_num, LifeUserInfo user_info, String content, int num, String publish_time, int is_thumbup, int is_essence) {
        this.id = id;
        this.thumbs_up_num = thumbs_up_num;
        this.user_info = user_info;
        this.content = content;
        this.num = num;
        this.publish_time = publish_time;
        this.is_thumbup = is_thumbup;
        this.is_essence = is_essence;
    }

    public String getCommentId() {
        return id;
    }

    /**
     * The First and Second accessors read indexes 0 and 1 and return "" when that reply does not
     * exist, so with one reply getSecondCommentId is "". They read the field directly and never
     * create the list.
     */
    public String getFirstCommentId() {
        return children != null && children.size() > 0 ? children.get(0).getCommentId() : "";
    }

    public String getSecondCommentId() {
        return children != null && children.size() > 1 ? children.get(1).getCommentId() : "";
    }

    public String getEntity_id() {
        return entity_id;
    }

    public void setCommentId(String id) {
        this.id = id;
    }

    public void setThumbsUpNum(int thumbs_up_num) {
        this.thumbs_up_num = thumbs_up_num;
    }

    public int getThumbsUpNum() {
        return thumbs_up_num;
    }

    public void setUserInfo(LifeUserInfo user_info) {
        this.user_info = user_info;
    }

    public LifeUserInfo getUserInfo() {
        return user_info;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public void setParentId(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getParentId() {
        return parent_id;
    }

    /**
     * On the first call with children null, stores and returns a new empty list, so replies added
     * to it show up in later getFirst and getSecond calls.
     */
    public ArrayList<LifeCommentBean> getChildren() {
        if (null == children) {
            children = new ArrayList<>();
        }
        return children;
    }

    /**
     * Appending "" turns whatever getId returns into a String, so 42 becomes "42".
     */
    public String getUserId() {
        return user_info != null ? user_info.getId() + "" : "";
    }

    public String getFirstUserId() {
        return children != null && children.size() > 0 ? children.get(0).getUserId() : "";
    }

    public String getSecondUserId() {
        return children != null && children.size() > 1 ? children.get(1).getUserId() : "";
    }

    public String getAvatar() {
        return user_info != null ? user_info.getUser_photo() : "";
    }

    public String getName() {
        return user_info != null ? user_info.getUser_name() : "";
    }

    /**
     * Reads getOtherUserName, not getUser_name, so it can differ from getName.
     */
    public String getReplyName() {
        return user_info != null ? user_info.getOtherUserName() : "";
    }

    public String getFirstReplyName() {
        return children != null && children.size() > 0 ? children.get(0).getReplyName() : "";
    }

    public String getSecondReplyName() {
        return children != null && children.size() > 1 ? children.get(1).getReplyName() : "";
    }

    public String getFirstName() {
        return children != null && children.size() > 0 ? children.get(0).getName() : "";
    }

    public String getSecondName() {
        return children != null && children.size() > 1 ? children.get(1).getName() : "";
    }

    public String getFirstContent() {
        return children != null && children.size() > 0 ? children.get(0).getContent() : "";
    }

    public String getSecondContent() {
        return children != null && children.size() > 1 ? children.get(1).getContent() : "";
    }

    public String getFromUserName() {
        return user_info != null ? user_info.getFromUserName() : "";
    }

    public String getTargetUserName() {
        return user_info != null ? user_info.getTargetUserName() : "";
    }

    public String getTargetUserId() {
        return user_info != null ? user_info.getTargetUserId() : "";
    }

    /**
     * Falls back to 1 when user_info is missing, while getBrandLevel falls back to 0.
     */
    public int getAccountType() {
        return user_info != null ? user_info.getUser_type() : 1;
    }

    public int getBrandLevel() {
        return user_info != null ? user_info.getBrandLevel() : 0;
    }

    /**
     * Returns publish_time only when ValidationUtils.isNotNullOrPlaceholder accepts it, otherwise
     * "".
     */
    public String getPublishTime() {
        return ValidationUtils.isNotNullOrPlaceholder(publish_time) ? publish_time : "";
    }

    public void setPublishTime(String time) {
        this.publish_time = time;
    }

    public void setIsThumbup(int isThumbup) {
        this.is_thumbup = isThumbup;
    }

    public int getIsThumbup() {
        return is_thumbup;
    }

    /**
     * True only for is_thumbup 1, and any other value reads as not praised; setPraised writes only
     * 1 or 0.
     */
    public boolean getPraised() {
        return is_thumbup == 1;
    }

    public void setPraised(boolean praised) {
        if (praised) {
            this.is_thumbup = 1;
        } else {
            this.is_thumbup = 0;
        }
    }

    /**
     * LifeStatus defines COMMENT_ESSENCE as 1 and COMMENT_NO_ESSENCE as 0 for essence values like
     * this one.
     */
    public int getIsEssence() {
        return is_essence;
    }
}
