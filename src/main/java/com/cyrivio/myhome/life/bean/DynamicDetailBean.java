/*
 * Models a feed post that Gson deserializes from JSON, plus nested types for its extra data,
 * location, video, counters and product specs. Most getters either read a nested object or return
 * a fixed default ("", 0, -1, 1 or null) when that object is absent. User fields come from
 * entity_user_info when it is present; otherwise they fall back to the flat fields that the
 * hand-built constructor sets. convertForHomepage and convertToHomepageBean copy the post into a
 * HomepageBean whose int layout code is picked from with_video, entity_type and the source
 * entity's type. convertToLifeCommentBean turns the same data into a comment row. itemType, set
 * from outside, tells the MultiItemEntity adapter which row kind to draw.
 */
package com.cyrivio.myhome.life.bean;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.entity.CrowdfundingEventsEntity;
import com.cyrivio.myhome.bean.HomepageBean;
import com.cyrivio.myhome.group.bean.ContentGroupBean;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;
import com.cyrivio.myhome.group.bean.PresaleItemBean;
import com.cyrivio.myhome.group.bean.SponsorBean;
import com.cyrivio.myhome.mall.bean.SpecBean;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 新动态实体
 */

public class DynamicDetailBean implements MultiItemEntity, Serializable {
    /**
     * These are the values for itemType that getItemType hands to the multi-item adapter: 0 for a
     * comment row, 2 for a praise row in the comment list.
     */
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_PRAISE = 2;


    //--------------通用字段-------------------------
    //0评论   2评论列表点赞
    private int itemType;
    //动态id
    private String entity_id;
    /**
     * convertForHomepage compares this string with "1", "2" and "3" to pick the homepage layout.
     */
    private String entity_type;
    private LifeUserInfo entity_user_info;
    /**
     * This can be null. getVideo then returns a new empty Video, getVideoUrl returns "", and the
     * width and height getters return 1.
     */
    private Video video;
    //"1" 表示是视频
    private String with_video;
    //视频缓存，成功true
    private boolean cacheVideo;
    /**
     * Gson fills this from the JSON key entity_title. The hand-built constructor can also set it
     * directly.
     */
    @SerializedName("entity_title")
    private String title;
    @SerializedName("entity_brief")
    private String content;
    /**
     * Only getDate reads this. A value that fails the ValidationUtils check comes back as "".
     */
    private String publish_time;
    //统计
    private Statistic entity_statistic;
    private String share_url;
    //"1" 表示热点
    private String iHotContent;
    //1 已点赞 0 未点赞
    @SerializedName("is_thumbed")
    private int mCount = 0;
    /**
     * This holds the JSON is_followed value and is copied into every HomepageBean through
     * setIs_followed.
     */
    @SerializedName("is_followed")
    private int relationship;
    private EntityExtra entity_extra;
    private String entity_state;
    /**
     * isEditable is true only when this is the exact string "true".
     */
    private String entity_editable;
    @SerializedName("entity_photos")
    private ArrayList<String> imgList;
    private int collection;
    private long currentTime;
    /**
     * signature, realName, accountType, avatar and name are fallbacks. Their getters read them
     * only when entity_user_info is null.
     */
    private String signature;
    private String realName;
    private int accountType;
    private String avatar;
    private String name;
    //关联的集团
    private ContentGroupBean group;
    private ArrayList<GroupTopicMatchBean> group_topic;
    private int essence;
    private int content_top;
    private String recommend_reason;
    private PresaleItemBean presale;
    private CrowdfundingEventsEntity crowd_found;
    private SponsorBean sponsor;
    //--------------通用字段-------------------------


    public CrowdfundingEventsEntity getCrowdfound() {
        return crowd_found;
    }

    public PresaleItemBean getPresale() {
        return presale;
    }

    public ArrayList<GroupTopicMatchBean> getGroupTopic() {
        return group_topic;
    }

    public SponsorBean getSponsor() {
        return sponsor;
    }

    public int getContentTop() {
        return content_top;
    }

    //关联的集团
    public int getCurrentUserGroupRole() {
        return group != null ? group.getCurrentUserGroupRole() : 0;
    }

    public ContentGroupBean getGroup() {
        return group;
    }

    public String getGroupId() {
        return group != null ? group.getGroupId() : "";
    }

    public String getGroupName() {
        return group != null ? group.getGroupName() : "";
    }

    /**
     * For a present group, isInGroup and isShowGroupBar are opposites: includeGroup "1" means in
     * the group with no bar, and "0" means not in the group with the bar shown. Without a group,
     * both return false.
     */
    public boolean isInGroup() {
        return group != null ? "1".equals(group.getIncludeGroup()) : false;
    }

    public boolean isShowGroupBar() {
        return group != null ? !"1".equals(group.getIncludeGroup()) : false;
    }

    public String getIncludeGroup() {
        return group != null ? group.getIncludeGroup() : "";
    }

    public int getParticipateWay() {
        return group != null ? group.getParticipateWay() : 0;
    }

    public int getCanShare() {
        return group != null ? group.getCanShare() : 0;
    }

    /**
     * Gson fills this from the JSON key data, and getShareData returns it unchanged.
     */
    private ResultShareStrBean data;

    public ResultShareStrBean getShareData() {
        return data;
    }

    public String getIm_user_name() {
        return entity_user_info != null ? entity_user_info.getIm_user_name() : "";
    }

    public int getGroupRole() {
        return entity_user_info != null ? entity_user_info.getGroupRole() : 0;
    }

    public int getEssence() {
        return essence;
    }

    public String getRecommendReason() {
        return recommend_reason;
    }

    /**
     * Only the exact string "1" marks a hot post. Null or any other value gives false.
     */
    public boolean isHot() {
        return "1".equals(iHotContent);
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Builds an item locally instead of through Gson. It fills the flat fallback fields, creates a
     * Statistic holding praiseNum, and stores isPraise in mCount. entity_user_info stays null, so
     * the user getters read these flat values.
     */
    public DynamicDetailBean(int accountType, String avatar, String name, String content, String title, int praiseNum,
                             int isPraise) {
        this.accountType = accountType;
        this.avatar = avatar;
        this.name = name;
        this.content = content;
        this.title = title;
        this.entity_statistic = new Statistic();
        this.entity_statistic.setThumb_up(praiseNum);
        this.mCount = isPraise;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * 获取动态id
     *
     * @return
     */
    public String getEntity_id() {
        return entity_id;
    }

    public String getEntity_type() {
        return entity_type;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public void setEntity_type(String entity_type) {
        this.entity_type = entity_type;
    }

    public String getTitle() {
        return title;
    }

    public int getAccountType() {
        // A server user type always wins. Without user info, a non-positive local accountType
        // becomes 1: 0 gives 1, and 3 stays 3.
        if (entity_user_info != null) {
            return entity_user_info.getUser_type();
        }
        return accountType > 0 ? accountType : 1;
    }

    public int getBrandLevel() {
        return entity_user_info != null ? entity_user_info.getBrandLevel() : 0;
    }

    public int getMemberGrade() {
        // This returns -1 rather than 0 so that a missing user can be told apart from grade 0.
        return entity_user_info != null ? entity_user_info.getMemberGrade() : -1;
    }

    public String getAvatar() {
        if (entity_user_info != null) {
            return entity_user_info.getUser_photo();
        }
        // The local avatar is returned only if ValidationUtils.isHttpUrl accepts it; otherwise the
        // result is "".
        return ValidationUtils.isHttpUrl(avatar) ? avatar : "";
    }

    public String getName() {
        if (entity_user_info != null) {
            return entity_user_info.getUser_name();
        }
        return ValidationUtils.isNotNullOrPlaceholder(name) ? name :
                "";
    }

    public String getId() {
        if (entity_user_info != null) {
            // Concatenating with "" turns the numeric id into text: id 42 gives "42". getUserId
            // produces the same value.
            return entity_user_info.getId() + "";
        }
        return "";
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getReplyName() {
        if (entity_user_info != null) {
            // With user info present, the name comes from getOtherUserName. Otherwise it comes
            // from realName, which setRealName sets.
            return entity_user_info.getOtherUserName();
        }
        return ValidationUtils.isNotNullOrPlaceholder(realName) ? realName :
                "";
    }

    public String getSignature() {
        if (entity_user_info != null) {
            return entity_user_info.getSigniture();
        }
        return ValidationUtils.isNotNullOrPlaceholder(signature) ? signature :
                "";
    }

    public String getContent() {
        // Null or empty content gives "", and anything else is trimmed. The conversion methods
        // pass the raw content field, not this trimmed value.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content.trim();
    }

    public String getDate() {
        String date = publish_time;
        return ValidationUtils.isNotNullOrPlaceholder(date) ? date : "";
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getpCount() {
        return entity_statistic != null ? entity_statistic.getThumb_up() : 0;
    }

    public void setpCount(int praiseNum) {
        if (entity_statistic == null) {
            entity_statistic = new Statistic();
        }
        entity_statistic.setThumb_up(praiseNum);
    }

    public boolean getPraised() {
        // Any value other than exactly 1, including server values such as 2, reads as not praised.
        return mCount == 1 ? true : false;
    }

    public void setPraised(boolean isPraised) {
        if (isPraised) {
            mCount = 1;
        } else {
            mCount = 0;
        }
    }

    public int getcCount() {
        return entity_statistic != null ? entity_statistic.getComment() : 0;
    }

    public int getRelationship() {
        return relationship;
    }

    public boolean isEditable() {
        return "true".equals(entity_editable) ? true : false;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    /**
     * 转换为贴子
     *
     * @return
     */
    public HomepageBean convertToHomepageBean() {
        ArrayList<ImageInfo> newImageList = new ArrayList<>();
        if (imgList != null && imgList.size() > 0) {
            int num = imgList.size();
            if (num > 0) {
                ImageInfo info = null;
                for (int i = 0; i < num; i++) {
                    info = new ImageInfo();
                    String bigImageUrl = imgList.get(i);
                    info.setThumbnailUrl(ImageUrlUtils.applyImageStyle(bigImageUrl, 1));
                    info.setBigImageUrl(ImageUrlUtils.stripStyleSuffix(bigImageUrl));
                    newImageList.add(info);
                }
            }
        }
        // The post's own content, praise count, raw praised flag and comment count go into the
        // bean's constructor; later calls only add data to it.
        HomepageBean bean = new HomepageBean(2, getAccountType(), getAvatar(), getName(), getSignature(), getDate(),
                content, getpCount(), mCount, getcCount(), newImageList);
        bean.extendMall(getExtraPhoto(), getExtraTitle(), getExtraContent(), 0);
        bean.extendIdAndType(getEntity_id(), getEntity_type(), getExtraId(), getExtraType(), getUserId());
        bean.setIs_followed(getRelationship());
        bean.setEssence(getEssence());
        bean.setIm_user_name(getIm_user_name());
        bean.setEntity_extra(getEntity_extra());
        return bean;
    }

    /**
     * 按视频、活动、话题、普通贴子转换为首页数据
     *
     * @return
     */
    public HomepageBean convertForHomepage() {
        HomepageBean bean;
        // The order of these checks decides the layout. A video post is always layout 6, even when
        // entity_type is "2". Then entity_type "2" gives 4, a source entity of type "3" gives 5,
        // entity_type "1" or "3" gives 1, and anything else gives 5.
        if ("1".equals(getWith_video())) {
            //有视频
            ArrayList<ImageInfo> newImageList = new ArrayList<>();
            if (imgList != null && imgList.size() > 0) {
                int num = imgList.size();
                if (num > 0) {
                    ImageInfo info = null;
                    for (int i = 0; i < num; i++) {
                        info = new ImageInfo();
                        String bigImageUrl = imgList.get(i);
                        info.setThumbnailUrl(ImageUrlUtils.applyImageStyle(bigImageUrl, 1));
                        info.setBigImageUrl(ImageUrlUtils.stripStyleSuffix(bigImageUrl));
                        newImageList.add(info);
                    }
                }
            }
            bean = new HomepageBean(6, getAccountType(), getAvatar(), getName(), getSignature(), getDate(),
                    content, getpCount(), mCount, getcCount(), newImageList);
            // The video layout gets an empty topic title and blank extra id and type, but it still
            // carries the from-list and sentence value.
            bean.extendTopic("", getFromList(), getSentence());
            bean.extendIdAndType(getEntity_id(), getEntity_type(), "", "", getUserId());
            bean.setIs_followed(getRelationship());
            String shareUrl = getShare_url();
            bean.setShareUrl(shareUrl);
            bean.setVideo(getVideo());
            // This branch runs only when getWith_video returned "1", so the parsed value here is
            // 1.
            bean.setVideoWith(Integer.parseInt(getWith_video()));
            bean.setEssence(getEssence());
            bean.setIm_user_name(getIm_user_name());
            bean.setEntity_extra(getEntity_extra());
        } else if ("2".equals(getEntity_type())) {
            //活动
            ArrayList<ImageInfo> newImageList = new ArrayList<>();
            if (imgList != null && imgList.size() > 0) {
                int num = imgList.size();
                if (num > 0) {
                    ImageInfo info = null;
                    for (int i = 0; i < num; i++) {
                        info = new ImageInfo();
                        String bigImageUrl = imgList.get(i);
                        info.setThumbnailUrl(ImageUrlUtils.applyImageStyle(bigImageUrl, 1));
                        info.setBigImageUrl(ImageUrlUtils.stripStyleSuffix(bigImageUrl));
                        newImageList.add(info);
                    }
                }
            }
            bean = new HomepageBean(4, getAccountType(), getAvatar(), getName(), getSignature(), getDate(),
                    content, getpCount(), mCount, getcCount(), newImageList);
            // extendActivity takes the source entity's first styled photo, its cleaned title and
            // its content.
            bean.extendActivity(getExtraPhoto(), getExtraTitle(), getExtraContent());
            bean.extendIdAndType(getEntity_id(), getEntity_type(), getExtraId(), getExtraType(), getUserId());

            bean.setIs_followed(getRelationship());
            String shareUrl = getShare_url();
            bean.setShareUrl(shareUrl);

            bean.setVideo(getVideo());
            // The activity layout also stores the post's own title as the extra title, next to the
            // source title that extendActivity added.
            bean.setExtraTitle(getTitle());
            bean.setVideoWith(Integer.parseInt(getWith_video()));
            bean.setEssence(getEssence());
            bean.setIm_user_name(getIm_user_name());
            bean.setEntity_extra(getEntity_extra());
        } else if ("3".equals(getExtraType())) {
            //话题
            ArrayList<ImageInfo> newImageList = new ArrayList<>();
            if (imgList != null && imgList.size() > 0) {
                int num = imgList.size();
                if (num > 0) {
                    ImageInfo info = null;
                    for (int i = 0; i < num; i++) {
                        info = new ImageInfo();
                        String bigImageUrl = imgList.get(i);
                        info.setThumbnailUrl(ImageUrlUtils.applyImageStyle(bigImageUrl, 1));
                        info.setBigImageUrl(ImageUrlUtils.stripStyleSuffix(bigImageUrl));
                        newImageList.add(info);
                    }
                }
            }
            bean = new HomepageBean(5, getAccountType(), getAvatar(), getName(), getSignature(), getDate(),
                    content, getpCount(), mCount, getcCount(), newImageList);
            bean.extendTopic(getExtraTitle(), getFromList(), getSentence());
            bean.extendIdAndType(getEntity_id(), getEntity_type(), getExtraId(), getExtraType(), getUserId());
            bean.setIs_followed(getRelationship());
            String shareUrl = getShare_url();
            bean.setShareUrl(shareUrl);

            bean.setVideo(getVideo());
            bean.setVideoWith(Integer.parseInt(getWith_video()));
            bean.setEssence(getEssence());
            bean.setIm_user_name(getIm_user_name());
            bean.setEntity_extra(getEntity_extra());
        } else if ("1".equals(getEntity_type()) || "3".equals(getEntity_type())) {
            //普通贴子 只有图片
            ArrayList<ImageInfo> newImageList = new ArrayList<>();
            // Plain posts use the raw URL as the thumbnail, without applyImageStyle, unlike every
            // other branch. The single-image and multi-image paths build identical ImageInfo
            // objects.
            if (imgList != null && imgList.size() > 0) {
                int num = imgList.size();
                if (num == 1) {
                    //单图
                    ImageInfo info = new ImageInfo();
                    String bigImageUrl = imgList.get(0);
                    info.setThumbnailUrl(bigImageUrl);
                    info.setBigImageUrl(ImageUrlUtils.stripStyleSuffix(bigImageUrl));
                    newImageList.add(info);
                } else if (num > 0) {
                    //多图
                    ImageInfo info = null;
                    for (int i = 0; i < num; i++) {
                        info = new ImageInfo();
                        String bigImageUrl = imgList.get(i);
                        info.setThumbnailUrl(bigImageUrl);
                        info.setBigImageUrl(ImageUrlUtils.stripStyleSuffix(bigImageUrl));
                        newImageList.add(info);
                    }
                }
            }
            bean = null;
            // An exception while building or filling the bean is handed to ErrorReporter with the
            // tag "catch" and the method name. The statements after the block then still run on
            // bean.
            try {
                bean = new HomepageBean(1, getAccountType(), getAvatar(), getName(), getSignature(), getDate(),
                        content, getpCount(), mCount, getcCount(), newImageList);
                // For plain posts, the post's own title goes in as the topic title and the
                // from-list is passed as null.
                bean.extendTopic(getTitle(), null, getSentence());
                bean.extendIdAndType(getEntity_id(), getEntity_type(), "", "", getUserId());
                bean.setIs_followed(getRelationship());
                String shareUrl = getShare_url();
                bean.setShareUrl(shareUrl);
            } catch (Exception e) {
                ErrorReporter.reportWithTag("catch", e, "convertForHomepage");
            }

            bean.setVideo(getVideo());
            // getWith_video maps a null field to "0", so a post with no video flag parses to 0.
            bean.setVideoWith(Integer.parseInt(getWith_video()));
            bean.setEssence(getEssence());
            bean.setIm_user_name(getIm_user_name());
            bean.setEntity_extra(getEntity_extra());
            // Only this branch hands the Statistic object itself to the bean. The others pass only
            // its counts, through the constructor.
            bean.setEntity_statistic(entity_statistic);
        } else {
            //其他类型贴子
            ArrayList<ImageInfo> newImageList = new ArrayList<>();
            if (imgList != null && imgList.size() > 0) {
                int num = imgList.size();
                if (num > 0) {
                    //多图
                    ImageInfo info = null;
                    for (int i = 0; i < num; i++) {
                        info = new ImageInfo();
                        String bigImageUrl = imgList.get(i);
                        info.setThumbnailUrl(ImageUrlUtils.applyImageStyle(bigImageUrl, 1));
                        info.setBigImageUrl(ImageUrlUtils.stripStyleSuffix(bigImageUrl));
                        newImageList.add(info);
                    }
                }
            }
            bean = new HomepageBean(5, getAccountType(), getAvatar(), getName(), getSignature(), getDate(),
                    content, getpCount(), mCount, getcCount(), newImageList);
            bean.extendTopic("", getFromList(), getSentence());
            bean.extendIdAndType(getEntity_id(), getEntity_type(), "", "", getUserId());
            bean.setIs_followed(getRelationship());
            String shareUrl = getShare_url();
            bean.setShareUrl(shareUrl);

            bean.setVideo(getVideo());
            bean.setVideoWith(Integer.parseInt(getWith_video()));
            bean.setEssence(getEssence());
            bean.setIm_user_name(getIm_user_name());
            bean.setEntity_extra(getEntity_extra());
        }
        // Every branch ends up here, so all layouts get the related items and the member grade (-1
        // when there is no user info).
        bean.extendRelatedData(getRelatedData());
        bean.setMemberGrade(getMemberGrade());
        return bean;
    }

    public String getExtraId() {
        // This gives "" when either the extra object or its from entity is missing. getExtraType
        // applies the same rule.
        return entity_extra != null && entity_extra.getFrom() != null ? entity_extra.getFrom().getEntity_id() : "";
    }

    public String getExtraType() {
        return entity_extra != null && entity_extra.getFrom() != null ? entity_extra.getFrom().getEntity_type() : "";
    }

    public String getExtraPhoto() {
        if (entity_extra != null && entity_extra.getFrom() != null) {
            //只取第一张
            ArrayList<String> imgList = entity_extra.getFrom().getImgList();
            return imgList != null && imgList.size() > 0 ? ImageUrlUtils.applyImageStyle(imgList.get(0),
                    1) : "";
        }
        return "";
    }

    public String getExtraTitle() {
        if (entity_extra != null && entity_extra.getFrom() != null) {
            String from = entity_extra.getFrom().getTitle();
            // A title that passes the check has its prefixes rewritten: "[活动] Picnic" becomes
            // "Picnic", and "[话题]Cats" becomes "来自话题：Cats". A title that fails the check is
            // returned as it is, which can be null.
            return ValidationUtils.isNotNullOrPlaceholder(from) ? from.replace("[活动] ", "")
                    .replace("[话题]", "来自话题：") : from;
        }
        return "";
    }

    public String getExtraContent() {
        if (entity_extra != null && entity_extra.getFrom() != null) {
            // This can return null when the source has no content. "" is returned only when the
            // extra object or the source is absent.
            String from = entity_extra.getFrom().getContent();
            return from;
        }
        return "";
    }

    /**
     * This returns null, not an empty list, when there is no extra data; convertForHomepage passes
     * that null on to extendTopic.
     */
    public List<DynamicFromBean> getFromList() {
        if (entity_extra != null && entity_extra.getFromList() != null) {
            return entity_extra.getFromList();
        }
        return null;
    }

    public int getSentence() {
        return entity_extra != null ? entity_extra.getSentence() : 0;
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public String getUserId() {
        return entity_user_info != null ? entity_user_info.getId() + "" : "";
    }

    public String getEntity_state() {
        return entity_state;
    }

    public boolean isVideo() {
        // The result is true only when with_video is exactly "1".
        return ValidationUtils.isNotNullOrPlaceholder(with_video) && "1".equals(with_video);
    }

    public void setCacheVideo(boolean cacheVideo) {
        this.cacheVideo = cacheVideo;
    }

    public boolean isCacheVideo() {
        return this.cacheVideo;
    }

    public String getVideoUrl() {
        return video != null ? video.getVideo_url() : "";
    }

    public int getVideoHeight() {
        return video != null ? video.getHeight() : 1;
    }

    public int getVideoWidth() {
        return video != null ? video.getWidth() : 1;
    }

    public String getWith_video() {
        // A missing flag reads as "0". convertForHomepage relies on this to compare with "1" and
        // to pass a number to Integer.parseInt.
        return with_video == null ? "0" : with_video;
    }

    public void setWith_video(String with_video) {
        this.with_video = with_video;
    }

    public Video getVideo() {
        // A fresh Video is returned on each call when the field is null and is not stored, so
        // changes made to it are lost.
        return video == null ? new Video() : video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * 获取商品id
     *
     * @return
     */
    public String getProductId() {
        // The product and event getters below give "" when either entity_extra or its bound
        // product or event is missing.
        return entity_extra != null && entity_extra.getBoundProduct() != null ? entity_extra.getBoundProduct().getProductId() : "";
    }

    /**
     * 获取商品标题
     *
     * @return
     */
    public String getProductTitle() {
        return entity_extra != null && entity_extra.getBoundProduct() != null ? entity_extra.getBoundProduct().getProductTitle() : "";
    }

    /**
     * 获取活动id
     *
     * @return
     */
    public String getEventId() {
        return entity_extra != null && entity_extra.getBindEvent() != null ? entity_extra.getBindEvent().getActivityId() : "";
    }

    /**
     * 获取活动标题
     *
     * @return
     */
    public String getEventTitle() {
        return entity_extra != null && entity_extra.getBindEvent() != null ? entity_extra.getBindEvent().getActivityTitle() : "";
    }

    public EntityExtra getEntity_extra() {
        return entity_extra;
    }

    public int getEntityPhotoWidth() {
        // The result is -1 when there is no extra data and 1 when the extra data has no photo
        // detail, so callers can tell the two cases apart.
        return entity_extra != null ? entity_extra.getEntityPhotoWidth() : -1;
    }

    public int getEntityPhotoHeight() {
        return entity_extra != null ? entity_extra.getEntityPhotoHeight() : -1;
    }

    public int getRelatedTotal() {
        return entity_extra != null ? entity_extra.getRelatedTotal() : 0;
    }

    public List<DynamicRelatedBean> getRelatedData() {
        return entity_extra != null ? entity_extra.getRelatedData() : null;
    }

    public int getRawTotal() {
        return entity_extra != null ? entity_extra.getRawTotal() : 0;
    }


    public String getAddress() {
        return entity_extra != null && entity_extra.getLocation() != null ? entity_extra.getLocation().getAddress() : "";
    }

    public String getAddressBrief() {
        return entity_extra != null && entity_extra.getLocation() != null ? entity_extra.getLocation().getAddressBrief() : "";
    }

    public double getAmapLatitude() {
        // Latitude and longitude are 0 when there is no location, the same value as a real zero
        // coordinate.
        return entity_extra != null && entity_extra.getLocation() != null ? entity_extra.getLocation().getAmapLatitude() : 0;
    }

    public double getAmapLongitude() {
        return entity_extra != null && entity_extra.getLocation() != null ? entity_extra.getLocation().getAmapLongitude() : 0;
    }

    // --------------------------------------内部类---------------------------------------
    public static class EntityExtra implements Serializable {
        private int enroll_limit;
        private int enroll_num;
        private int activity_enroll_state;
        private int activity_state;
        private boolean join;
        private int comment_essence;
        private String activity_begin_time;
        private String activity_enroll_color;
        private BindEvent activity_info;
        private DynamicFromBean from;
        /**
         * Gson reads the source list from the JSON key from_muilt, spelled exactly this way.
         */
        @SerializedName("from_muilt")
        private ArrayList<DynamicFromBean> fromList;
        private int sentence;
        private BoundProduct bound_product;
        private EntityPhotoDetail entity_photos_detail;
        private Location location;
        private DynamicRelatedParent hangings;

        public int getEventEnrollColor() {
            // Color.parseColor turns strings such as "#FF8800" into an ARGB int and throws on text
            // it cannot parse. Both a failed parse and a value that fails the ValidationUtils
            // check give gray #777777, and only the parse failure is reported.
            if (ValidationUtils.isNotNullOrPlaceholder(activity_enroll_color)) {
                try {
                    return Color.parseColor(activity_enroll_color);
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "getEventEnrollColor");
                    return Color.parseColor("#777777");
                }
            } else {
                return Color.parseColor("#777777");
            }
        }

        public int getEntityPhotoWidth() {
            return entity_photos_detail != null ? entity_photos_detail.getWidth() : 1;
        }

        public int getEntityPhotoHeight() {
            return entity_photos_detail != null ? entity_photos_detail.getHeight() : 1;
        }

        public String getActivity_begin_time() {
            return activity_begin_time;
        }

        public int getComment_essence() {
            return comment_essence;
        }

        public void setComment_essence(int comment_essence) {
            this.comment_essence = comment_essence;
        }

        public void setActivity_begin_time(String activity_begin_time) {
            this.activity_begin_time = activity_begin_time;
        }

        public BindEvent getActivity_info() {
            return activity_info;
        }

        public int getEnroll_limit() {
            return enroll_limit;
        }

        public int getEnroll_num() {
            return enroll_num;
        }

        public int getActivity_enroll_state() {
            return activity_enroll_state;
        }

        public int getActivity_state() {
            return activity_state;
        }

        public boolean isJoin() {
            return join;
        }

        public DynamicFromBean getFrom() {
            return from;
        }

        public List<DynamicFromBean> getFromList() {
            return fromList;
        }

        public int getSentence() {
            return sentence;
        }

        public BoundProduct getBoundProduct() {
            return bound_product;
        }

        /**
         * This returns the same activity_info field as getActivity_info.
         */
        public BindEvent getBindEvent() {
            return activity_info;
        }

        public int getRelatedTotal() {
            return hangings != null ? hangings.getTotal() : 0;
        }

        public int getRawTotal() {
            return hangings != null ? hangings.getRawTotal() : 0;
        }

        public int getBoughtProduct() {
            return hangings != null ? hangings.getBoughtProduct() : 0;
        }

        public List<DynamicRelatedBean> getRelatedData() {
            // This is null when there is no hangings object; getRelatedTotal and getHangSize both
            // return its total, or 0 without it.
            return hangings != null ? hangings.getItems() : null;
        }

        public String getHangExpandTitle() {
            return hangings != null ? hangings.getProductExpandTitle() : "";
        }

        public String getHangShrinkTitle() {
            return hangings != null ? hangings.getProductShrinkTitle() : "";
        }

        public int getHangSize() {
            return hangings != null ? hangings.getTotal() : 0;
        }

        public Location getLocation() {
            return location;
        }
    }

    /**
     * Gson fills this object from the location JSON object; DynamicDetailBean returns "" or 0 for
     * each field when it is absent.
     */
    public static class Location implements Serializable {
        private String address;
        private String address_brief;
        private double amap_latitude;
        private double amap_longitude;

        public String getAddress() {
            return address;
        }

        public String getAddressBrief() {
            return address_brief;
        }

        public double getAmapLatitude() {
            return amap_latitude;
        }

        public double getAmapLongitude() {
            return amap_longitude;
        }
    }

    /**
     * 视频信息
     */
    public static class Video implements Serializable {

        public String video_url;
        public int height;
        public int width;

        public String getVideo_url() {
            return video_url;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }

    /**
     * This holds the read, thumb and comment counters. Only thumb_up has a setter, which setpCount
     * and the constructor use.
     */
    public static class Statistic implements Serializable {
        private int read;
        private int thumb_up;
        private int comment;

        public int getRead() {
            return read;
        }

        public int getThumb_up() {
            return thumb_up;
        }

        public void setThumb_up(int thumb_up) {
            this.thumb_up = thumb_up;
        }

        public int getComment() {
            return comment;
        }
    }

    static class Basic implements Serializable {
        private String title;

        public String getTitle() {
            // A title that fails the ValidationUtils check is returned as "". getTitleWrapper
            // relies on this, because StringBuilder would otherwise start with the text "null".
            return ValidationUtils.isNotNullOrPlaceholder(title) ? title : "";
        }
    }

    static class Info implements Serializable {
        private Basic basic;
        private ArrayList<Option> options;

        public String getTitleWrapper() {
            if (basic != null) {
                // Only the first option's specs are appended after one space: title "Lamp" with
                // specs "White Large" gives "Lamp White Large". If that option has no specs, the
                // result keeps a trailing space, as in "Lamp ".
                StringBuilder builder = new StringBuilder(basic.getTitle());
                if (options != null && options.size() > 0) {
                    builder.append(" ").append(options.get(0).getSpecs());
                }
                return builder.toString();
            }
            return "";
        }
    }

    public static class PublishTime implements Serializable {
        private String date;

        public String getDate() {
            return date;
        }
    }

    static class Option implements Serializable {
        private ArrayList<SpecBean> specItems;

        /**
         * Spec titles are joined with single spaces, and the flag stops a leading space: ["Red",
         * "XL"] gives "Red XL". A null or empty list gives "".
         */
        public String getSpecs() {
            if (specItems != null && specItems.size() > 0) {
                StringBuilder builder = new StringBuilder();
                int size = specItems.size();
                boolean isNeedSeparated = false;
                for (int i = 0; i < size; i++) {
                    if (isNeedSeparated) {
                        builder.append(" ");
                    }
                    builder.append(specItems.get(i).getSpecItemTitle());
                    isNeedSeparated = true;
                }
                return builder.toString();
            }
            return "";
        }
    }

    public static class BoundProduct implements Serializable {
        private String product_id;
        private String show_title;

        public String getProductId() {
            return product_id;
        }

        public String getProductTitle() {
            return show_title;
        }
    }

    public static class BindEvent implements Serializable {
        private String activity_id;
        private String activity_title;

        public String getActivityId() {
            return activity_id;
        }

        public String getActivityTitle() {
            return activity_title;
        }
    }

    /**
     * Copies the post into a comment row. entity_id becomes the comment id, and the raw content,
     * the praised flag and the user info object are passed as they are. The thumb count is set
     * only when statistics exist, and the publish time is always the fixed label "刚刚" instead of
     * publish_time.
     */
    public LifeCommentBean convertToLifeCommentBean() {
        LifeCommentBean bean = new LifeCommentBean();
        bean.setCommentId(entity_id);
        bean.setContent(content);
        if (entity_statistic != null) {
            bean.setThumbsUpNum(entity_statistic.getThumb_up());
        }
        bean.setIsThumbup(mCount);
        bean.setPublishTime("刚刚");
        bean.setUserInfo(entity_user_info);
        return bean;
    }
}
