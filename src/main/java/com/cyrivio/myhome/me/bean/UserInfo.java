/*
 * Holds one user's profile, either parsed by Gson from JSON keyed by field names or SerializedName
 * keys, or built by the constructors for list rows. The type field doubles as the MultiItemEntity
 * item type, so a multi-type adapter can pick a row layout from getItemType. Getters resolve
 * fallbacks: the avatar chooses among three photo fields, counts and follow state prefer the
 * nested Relation over the flat fans and is_followed fields, and text getters swap rejected values
 * for an empty string or a resource default. The class and its nested Relation are both
 * Serializable, so the whole object can go through Java serialization.
 */
package com.cyrivio.myhome.me.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements MultiItemEntity, Serializable {

    /**
     * Item-type values stored in type and returned by getItemType; setItemType can change them
     * after construction.
     */
    public static final int TYPE_SEARCH = 0;
    public static final int TYPE_OLD = 1;
    public static final int TYPE_NEW = 2;
    public static final int TYPE_TAB = 3;

    private String user_name;
    private String user_photo;
    private int user_type;
    private String id;
    private int type;
    private int moment_num;
    private String gender;
    private String signiture;

    private String link;
    private Relation followers;

    /**
     * Gson reads this from the JSON key IsBrand rather than the field name; cover and photos are
     * mapped the same way through their own keys.
     */
    @SerializedName("IsBrand")
    private int brandLevel;

    private String photo_url;

    private String user_photo_url;

    @SerializedName("user_bg_url")
    private String cover;
    private String background_img;
    private String real_name;
    private String content;

    @SerializedName("photo_urls")
    private ArrayList<String> photos;

    private ArrayList<String> tags;

    private boolean complete_user_msg;
    private boolean is_first_moment;
    private boolean is_first_comment;

    private int bonus;

    private int member_rating;
    private int is_followed;
    private int member_grade;

    private int fans;

    private String sQuarizaNo;

    private UrlConfigBean url;

    private String im_user_name;
    private String remark;
    private String v_entitle;

    /**
     * Only type and name are set; every other field keeps its default of null, zero or false, so
     * the count getters return 0 and getPrivateUrl returns "".
     */
    public UserInfo(int type, String name) {
        this.type = type;
        this.user_name = name;
    }

    public UserInfo(int type, String user_name, String user_photo, int user_type, String id, int grade, String sQuarizaNo) {
        this.type = type;
        this.user_name = user_name;
        this.user_photo = user_photo;
        this.user_type = user_type;
        this.id = id;
        this.member_grade = grade;
        this.sQuarizaNo = sQuarizaNo;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setItemType(int i) {
        this.type = i;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public boolean isIs_first_comment() {
        return is_first_comment;
    }

    public void setIs_first_comment(boolean is_first_comment) {
        this.is_first_comment = is_first_comment;
    }

    public boolean isIs_first_moment() {
        return is_first_moment;
    }

    public void setIs_first_moment(boolean is_first_moment) {
        this.is_first_moment = is_first_moment;
    }

    public boolean isComplete_user_msg() {
        return complete_user_msg;
    }

    public void setComplete_user_msg(boolean complete_user_msg) {
        this.complete_user_msg = complete_user_msg;
    }

    public String getUserId() {
        return id;
    }

    public String getNickname() {
        return user_name;
    }

    public int getUser_type() {
        return user_type;
    }

    public int getBrandLevel() {
        return brandLevel;
    }

    /**
     * Checks user_photo, then photo_url, then user_photo_url, returning the first that passes
     * isHttpUrl; if none does, user_photo is returned as is, which may be null or a non-HTTP
     * value.
     */
    public String getAvatar() {

        if (ValidationUtils.isHttpUrl(user_photo)) {
            return user_photo;
        }

        if (ValidationUtils.isHttpUrl(photo_url)) {
            return photo_url;
        } else if (ValidationUtils.isHttpUrl(user_photo_url)) {
            return user_photo_url;
        }
        return user_photo;
    }

    public String getSignature() {
        // Falls back to the default_me_signature string resource when the stored value fails
        // isNotNullOrPlaceholder; getRawSignature gives the stored value unchanged.
        if (ValidationUtils.isNotNullOrPlaceholder(signiture)) {
            return signiture;
        }
        return ResourceHelper.getString(R.string.default_me_signature);
    }

    public String getRawSignature() {
        return signiture;
    }

    public String getDesc() {
        if (ValidationUtils.isNotNullOrPlaceholder(content)) {
            return content;
        } else {
            return "";
        }
    }

    public String getLink() {
        return link;
    }

    public String getCover() {
        if (ValidationUtils.isNotNullOrPlaceholder(cover)) {
            return cover;
        } else {
            return "";
        }
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public String getGender() {
        return gender;
    }

    public int getFans() {
        // A present Relation wins even when its funs is 0; only without one is the flat fans field
        // used.
        if (followers != null) {
            return followers.funs;
        }
        if (this.fans != 0){
            return fans;
        }
        return 0;
    }

    public int getFollowers() {
        if (followers != null) {
            return followers.followers;
        }
        return 0;
    }

    /**
     * Same precedence as getFans: the Relation's is_followed first, otherwise the flat is_followed
     * that setRelationForSearch writes.
     */
    public int getRelationship() {
        if (followers != null) {
            return followers.is_followed;
        }
        if (is_followed != 0){
            return is_followed;
        }
        return 0;
    }

    public void setRelation(Relation relation) {
        followers = relation;
    }

    public void setRelationForSearch(int relation) {
        is_followed = relation;
    }

    public int getPraise() {
        if (followers != null) {
            return followers.thumbups;
        }
        return 0;
    }

    public int getMoment_num() {
        return moment_num;
    }

    public String getTag() {
        // Fills the text_follow_tag format with the fan count from getFans and then moment_num,
        // both as integers in that order.
        return String.format(ResourceHelper.getString(R.string.text_follow_tag), getFans(), getMoment_num());
    }

    //替换简介
    public String getMiddleTag() {
        // Joins the tags with a space after each, skipping any tag equal to "199"; for tags a,
        // 199, b the result is "a b ". If the joined text fails isNotNullOrPlaceholder, the
        // signature is tried next, then "" is returned.
        if (tags != null && tags.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String tag : tags) {
                if ("199".equals(tag)) {
                    continue;
                }
                stringBuilder.append(tag).append(" ");
            }
            if (ValidationUtils.isNotNullOrPlaceholder(stringBuilder.toString())) {
                return stringBuilder.toString();
            }
        }
        if (ValidationUtils.isNotNullOrPlaceholder(signiture)) {
            return signiture;
        }
        return "";
    }

    public boolean isCustomTagExist() {
        // True when either count is nonzero; with 0 fans and 3 moments it returns true, and it
        // uses the same Relation-first fan count as getFans.
        return (getFans() != 0 || getMoment_num() != 0);
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public String getRemark() {
        return remark;
    }

    public int getMemberRating() {
        return member_rating;
    }

    public int getMemberGrade() {
        return member_grade;
    }

    /**
     * 获取LanehubNo
     */
    public String getQuarizaNo() {
        return sQuarizaNo;
    }

    public UrlConfigBean getUrlConfigBean() {
        return url;
    }

    /**
     * 社群私信链接
     */
    public String getPrivateUrl() {
        // Returns the group setting URL from the nested url config, or "" when no config object
        // was parsed.
        if (url != null) {
            return url.getUserGroupSetting();
        }

        return "";
    }

    /**
     * Must implement Serializable because UserInfo holds it in a non-transient field; otherwise
     * serializing a UserInfo with a Relation set would throw NotSerializableException. followers
     * and thumbups are package-private and read through getFollowers and getPraise, which return 0
     * when no Relation is present.
     */
    public static class Relation implements Serializable {
        public int is_followed;
        int followers;
        public int funs;
        int thumbups;
    }
}
