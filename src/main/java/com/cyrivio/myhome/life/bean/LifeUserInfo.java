/*
 * Holds one user's profile for the life-circle feature. Every field is private and has no setter,
 * so values arrive only through reflective filling such as Gson deserialization, and the getters
 * hand them back unchanged. The one computed getter, getSigniture, replaces a missing signature
 * with a default text.
 */
package com.cyrivio.myhome.life.bean;

import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.io.Serializable;

/**
 * @description 生活圈 个人信息
 */
public class LifeUserInfo implements Serializable {
    private int id;                        //用户id
    private int user_type;                 //用户类型
    private String user_name;              //用户名
    private int group_role;                 //组角色
    private String from_user_name;
    private String target_user_id;         //目标用户id
    private String target_user_name;       //目标用户名
    private String user_photo_url;         //用户头像
    private String other_user_name;
    private String signiture;
    private String im_user_name;

    /**
     * Gson reads the JSON key IsBrand into this field, not a key spelled like the field name.
     */
    @SerializedName("IsBrand")
    private int brandLevel;
    private int member_grade; //会员等级


    public int getId() {
        return id;
    }

    public int getUser_type() {
        return user_type;
    }

    public int getBrandLevel() {
        return brandLevel;
    }

    /**
     * Returns user_photo_url; no field named user_photo backs this getter.
     */
    public String getUser_photo() {
        return user_photo_url;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * Returns the stored signature when ValidationUtils accepts it. Otherwise it looks up the
     * default_me_signature string through ResourceHelper, so callers get display text instead of a
     * missing value.
     */
    public String getSigniture() {
        if (ValidationUtils.isNotNullOrPlaceholder(signiture)) {
            return signiture;
        } else {
            return ResourceHelper.getString(R.string.default_me_signature);
        }
    }

    public String getOtherUserName() {
        return other_user_name;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public int getMemberGrade() {
        return member_grade;
    }

    public int getGroupRole() {
        return group_role;
    }

    public String getFromUserName() {
        return from_user_name;
    }

    public String getTargetUserId() {
        return target_user_id;
    }

    public String getTargetUserName() {
        return target_user_name;
    }

}
