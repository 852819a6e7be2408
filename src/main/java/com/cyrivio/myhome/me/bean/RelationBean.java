/*
 * Holds one user-relationship row and turns its raw fields into display text, choosing between
 * stored values and string resources read through ResourceHelper. The constructor fills only the
 * object-user fields, signiture and relationship, so tags, fans, moment_num, remark, brandLevel
 * and member_grade stay null or 0 unless reflection such as Gson's fills them.
 */
package com.cyrivio.myhome.me.bean;

import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class RelationBean {

    private String user_id;
    private ArrayList<String> tags;
    private String object_user_id;
    private String object_user_photo;
    private String object_user_name;
    private int user_type;
    private int moment_num;
    private UserInfo.Relation fans;
    private String signiture;
    private int relationship;
    private String remark;

    public String getRealObjectUserId() {
        return object_user_id;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    @SerializedName("IsBrand")
    private int brandLevel;

    private int member_grade;

    public RelationBean(String object_user_id, String object_user_photo, String object_user_name, int user_type, String signiture, int relationship) {
        this.object_user_id = object_user_id;
        this.object_user_photo = object_user_photo;
        this.object_user_name = object_user_name;
        this.user_type = user_type;
        this.signiture=signiture;
        this.relationship=relationship;
    }

    public String getObject_user_name() {
        return object_user_name;
    }

    public String getObject_user_photo() {
        return object_user_photo;
    }


    /**
     * Falls back to the default_me_signature resource whenever
     * ValidationUtils.isNotNullOrPlaceholder rejects signiture, so a rejected value is never
     * returned.
     */
    public String getSigniture() {
        if (ValidationUtils.isNotNullOrPlaceholder(signiture))
            return signiture;
        return ResourceHelper.getString(R.string.default_me_signature);
    }

    public int getUser_type() {
        return user_type;
    }

    public int getBrandLevel() {
        return brandLevel;
    }

    /**
     * fans is never set by the constructor, so a null check gives 0 instead of throwing.
     */
    public int getFans() {
        return fans != null ? fans.funs : 0;
    }

    public int getMoment_num() {
        return moment_num;
    }

    public String getTag() {
        // Passes the fan count first and the moment count second, so the text_follow_tag format
        // must take two numeric arguments in that order.
        return String.format(ResourceHelper.getString(R.string.text_follow_tag),
                getFans(), getMoment_num());
    }

    public String getMiddleTag() {
        if (tags != null && tags.size() > 0) {
            StringBuilder tag = new StringBuilder();
            // Skips entries equal to "199" and joins the rest, each followed by a space, so
            // ["A","199","B"] gives "A B ". The trailing space is kept in the result.
            for (String s : tags) {
                if ("199".equals(s)) {
                    continue;
                }
                tag.append(s);
                tag.append(" ");
            }
            if (ValidationUtils.isNotNullOrPlaceholder(tag.toString())) {
                return tag.toString();
            }
        }

        // Falls back to the raw signiture, not the default resource that getSigniture uses, and
        // ends with "" when that is rejected too.
        if (ValidationUtils.isNotNullOrPlaceholder(signiture)) {
            return signiture;
        }
        return "";
    }

    public boolean isCustomTagExist() {

        // Returns false only when both counts are 0.
        if (getFans() == 0 && getMoment_num() == 0) {
            return false;
        }
        return true;
    }

    public int getMemberGrade(){
        return member_grade;
    }


    /**
     * Tests the relation argument, not the relationship field; remark wins only when relation is 0
     * and remark passes the check.
     */
    public String getMiddleTagV2(int relation ){
        if(relation==0 && ValidationUtils.isNotNullOrPlaceholder(remark)){
            return  remark;
        }
        return  getMiddleTag();
    }
}
