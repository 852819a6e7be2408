/*
 * Holds one item of a mixed home feed, whose int type (one of the TYPE_ constants) is returned by
 * getItemType so a multi-item list adapter can choose a layout per row. Items come either from
 * JSON deserialization, using the @SerializedName keys on the fields at the bottom, or from a
 * constructor followed by the extend* method for the chosen type. The extend* methods share fields
 * rather than owning separate ones: extendMall and extendActivity both write extraUrl, extraTitle
 * and extraTag, and extendTheme rewrites content, imgList and mCount, so the last call wins.
 * Several getters shape raw data instead of returning it: the avatar gets an image style, the date
 * and extra title are cleaned, and the entity id is picked from two sources.
 */
package com.cyrivio.myhome.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.DynamicFromBean;
import com.cyrivio.myhome.life.bean.DynamicRelatedBean;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  首页实体
 */
public class HomepageBean implements MultiItemEntity{
    /**
     * Row type codes 1 to 7, stored in type and returned unchanged by both getType and
     * getItemType.
     */
    public static final int TYPE_THEME = 1;
    public static final int TYPE_MALL = 2;
    public static final int TYPE_TOPIC = 3;
    public static final int TYPE_ACTIVITY = 4;
    public static final int TYPE_DYNAMIC = 5;
    public static final int TYPE_VIDEO = 6;
    public static final int TYPE_LIFE_SHOP_DIVIDER = 7;

    /**
     * Extra entity data; while it is null, getEntityPhotoWidth and getEntityPhotoHeight report -1.
     */
    private DynamicDetailBean.EntityExtra entity_extra;
    private String im_user_name;
    private DynamicDetailBean.Statistic entity_statistic;

    public DynamicDetailBean.Statistic getEntity_statistic() {
        return entity_statistic;
    }

    public void setEntity_statistic(DynamicDetailBean.Statistic entity_statistic) {
        this.entity_statistic = entity_statistic;
    }

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public int getEnrollState() {
        return enrollState;
    }

    public void setEnrollState(int enrollState) {
        this.enrollState = enrollState;
    }

    public int getActivityState() {
        return activityState;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }

    public int getEnrollNum() {
        return enrollNum;
    }

    public void setEnrollNum(int enrollNum) {
        this.enrollNum = enrollNum;
    }

    public int getEnrollLimit() {
        return enrollLimit;
    }

    public void setEnrollLimit(int enrollLimit) {
        this.enrollLimit = enrollLimit;
    }

    private boolean join;
    private int enrollState;
    private int activityState;
    private int enrollNum;
    private int enrollLimit;


    public void setEntity_extra(DynamicDetailBean.EntityExtra entity_extra) {
        this.entity_extra = entity_extra;
    }

    public DynamicDetailBean.EntityExtra getEntity_extra() {
        return entity_extra;
    }


    public String getIm_user_name() {
        return im_user_name;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    public int getEssence() {
        return essence;
    }

    public void setEssence(int essence) {
        this.essence = essence;
    }

    private int essence;

    /**
     * Fills the common post fields in one go; every field not passed here keeps its default (null,
     * 0 or false) until an extend* or setter call. mCount is the same field getPraised reads, so
     * passing 1 marks the item as praised.
     */
    public HomepageBean(int type,
                        int accountType,
                        String avatar,
                        String name,
                        String signature,
                        String date,
                        String content,
                        int pCount,
                        int mCount,
                        int cCount,
                        ArrayList<ImageInfo> imgList) {
        this.type = type;
        this.accountType = accountType;
        this.avatar = avatar;
        this.name = name;
        this.signature = signature;
        this.date = date;
        this.content = content;
        this.pCount = pCount;
        this.mCount = mCount;
        this.cCount = cCount;
        this.imgList = imgList;
    }

    /**
     * Creates a bare item carrying only its row type, such as a TYPE_LIFE_SHOP_DIVIDER row; every
     * other getter returns defaults.
     */
    public HomepageBean(int type) {
        this.type = type;
    }

    /**
     * Mall-row data; extraRate is stored as given, with no range check.
     */
    public void extendMall(String extraUrl, String extraTitle, String extraTag,
                           float extraRate) {
        this.extraUrl = extraUrl;
        this.extraTitle = extraTitle;
        this.extraTag = extraTag;
        this.extraRate = extraRate;
    }

    /**
     * fromList and sentence are written only here, so they stay null and 0 for items of other
     * types.
     */
    public void extendTopic(String extraTitle, List<DynamicFromBean> fromList,
                            int sentence) {
        this.extraTitle = extraTitle;
        this.fromList = fromList;
        this.sentence = sentence;
    }

    public void extendActivity(String extraUrl, String extraTitle, String extraTag) {
        this.extraUrl = extraUrl;
        this.extraTitle = extraTitle;
        this.extraTag = extraTag;
    }

    /**
     * Reuses mCount, the field getPraised and setPraised treat as a 0/1 flag, so any mCount other
     * than 1 reads back as not praised.
     */
    public void extendTheme(String extraTitle, ArrayList<ImageInfo> imgList,
                            String content, int mCount) {
        this.extraTitle = extraTitle;
        this.imgList = imgList;
        this.content = content;
        this.mCount = mCount;
    }

    /**
     * Stores identifiers as strings; getEntityId can still ignore entityId when the numeric id is
     * non-zero.
     */
    public void extendIdAndType(String entityId, String entityType,
                                String extraId, String extraType,
                                String userId) {
        this.entityId = entityId;
        this.entityType = entityType;
        this.extraId = extraId;
        this.extraType = extraType;
        this.userId = userId;
    }

    public void extendRelatedData(List<DynamicRelatedBean> relatedData) {
        this.relatedData = relatedData;
    }

    public List<DynamicRelatedBean> getRelatedData() {
        return relatedData;
    }

    /**
     * Prefers the numeric id when it is non-zero, rendered as decimal text (id 42 gives "42");
     * otherwise returns the string entityId, which may be null. No setter or constructor here
     * writes id.
     */
    public String getEntityId() {
        if (id != 0) {
            return "" + id;
        }
        return entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getUserId() {
        return userId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getAccountType() {
        return accountType;
    }

    public int getBrandLevel() {
        return brandLevel;
    }

    /**
     * Passes the stored photo address through ImageUrlUtils.applyImageStyle with style 11 on every
     * call; the unstyled value is not exposed.
     */
    public String getAvatar() {
        return ImageUrlUtils.applyImageStyle(avatar, 11);
    }

    public String getName() {
        return name;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Never returns null: a date that fails ValidationUtils.isNotNullOrPlaceholder comes back as
     * an empty string.
     */
    public String getDate() {
        if (ValidationUtils.isNotNullOrPlaceholder(date)){
            return date;
        }
        return "";
    }

    public String getContent() {
        return content;
    }

    public void setpCount(int pCount) {
        this.pCount = pCount;
    }

    public int getpCount() {
        return pCount;
    }

    /**
     * True only when mCount is exactly 1; mCount is read from the JSON key "state".
     */
    public boolean getPraised() {
        return mCount == 1;
    }

    public void setPraised(boolean isPraised) {
        mCount = isPraised ? 1 : 0;
    }

    public int getcCount() {
        return cCount;
    }

    public String getExtraId() {
        return extraId;
    }

    public String getExtraType() {
        return extraType;
    }

    public String getExtraUrl() {
        return extraUrl;
    }

    public void setExtraTitle(String extraTitle){
        this.extraTitle = extraTitle;
    }

    /**
     * Removes every occurrence of the literal prefix "[活动] " (String.replace swaps all matches),
     * so "[活动] Spring sale" becomes "Spring sale"; a value failing the validation check, including
     * null, is returned unchanged.
     */
    public String getExtraTitle() {
        String title = extraTitle;
        if (ValidationUtils.isNotNullOrPlaceholder(title)) {
            title = title.replace("[活动] ", "");
        }
        return title;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public float getExtraRate() {
        return extraRate;
    }

    public ArrayList<ImageInfo> getImgList() {
        return imgList;
    }

    public List<DynamicFromBean> getFromList() {
        return fromList;
    }

    public int getSentence() {
        return sentence;
    }

    /**
     * Returns the same field as getType, so setType also changes what the adapter interface
     * reports for this row.
     */
    @Override public int getItemType() {
        return type;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public void setOperateFollow(boolean operateFollow) {
        this.operateFollow = operateFollow;
    }

    public boolean isOperateFollow() {
        return operateFollow;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public DynamicDetailBean.Video getVideo() {
        return video;
    }

    public void setVideo(DynamicDetailBean.Video video) {
        this.video = video;
    }

    public int getVideoWith() {
        return videoWith;
    }

    public void setVideoWith(int videoWith) {
        this.videoWith = videoWith;
    }

    public void setMemberGrade(int memberGrade) {
        this.memberGrade = memberGrade;
    }

    public int getMemberGrade() {
        return memberGrade;
    }

    /**
     * Delegates to entity_extra, or returns -1 when there is none, so callers can tell a missing
     * size from a reported one.
     */
    public int getEntityPhotoWidth(){
        if(null != entity_extra) {
            return entity_extra.getEntityPhotoWidth();
        }
        return -1;
    }

    public int getEntityPhotoHeight(){
        if(null != entity_extra) {
            return entity_extra.getEntityPhotoHeight();
        }
        return -1;
    }

    /**
     * JSON keys differ from field names here: user_photo fills avatar, author fills name,
     * author_type fills accountType, and IsBrand fills brandLevel, which has no setter.
     */
    @SerializedName("user_photo")
    private String avatar;
    @SerializedName("author")
    private String name;
    @SerializedName("author_type") private int accountType;
    @SerializedName("IsBrand") private int brandLevel;
    private String signature;
    @SerializedName("created_at") private String date;
    private String content;
    /**
     * praise_num, state and comment_num fill pCount, mCount and cCount; mCount doubles as the
     * praised flag.
     */
    @SerializedName("praise_num") private int pCount;
    @SerializedName("state") private int mCount;
    @SerializedName("comment_num") private int cCount;

    private ArrayList<ImageInfo> imgList;

    private int type;

    private int is_followed;

    private boolean operateFollow;
    private String shareUrl;

    private String extraUrl;
    private String extraTitle;
    private String extraTag;
    private float extraRate;

    private List<DynamicFromBean> fromList;
    private int sentence;

    private String extraId;
    private String extraType;
    /**
     * Numeric id with no annotation, so a field-name-based deserializer fills it from the key
     * "id"; a non-zero value overrides entityId in getEntityId.
     */
    private int id;
    private String entityId;
    private String entityType;
    private String userId;
    private List<DynamicRelatedBean> relatedData;

    //视频相关
    private DynamicDetailBean.Video video;
    private int videoWith;

    private int memberGrade;
}
