/*
 * Flattens a dynamic post into one serializable poster model, built through the static convert
 * overloads from either of two source shapes. The one-argument overload copies each field straight
 * across from a DynamicDetailBean. The two-argument overload reshapes a group-home list item plus
 * optional group info: it pulls author name, avatar and role from the nested user info, rebuilds
 * topics as GroupTopicMatchBean objects and assembles a ContentGroupBean. The getters and setters
 * hold no logic, and fields left unset stay null, or 0 for the int fields.
 */
package com.cyrivio.myhome.share.bean;

import com.quariza.entity.CrowdfundingEventsEntity;
import com.cyrivio.myhome.group.bean.ContentGroupBean;
import com.cyrivio.myhome.group.bean.EntityUserInfo;
import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean;
import com.cyrivio.myhome.group.bean.GroupInfoBean;
import com.cyrivio.myhome.group.bean.GroupTopicBean;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;
import com.cyrivio.myhome.group.bean.PresaleEventsEntity;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.DynamicFromBean;
import com.cyrivio.myhome.life.bean.DynamicRelatedBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态实体
 */
public class DynamicPosterBean implements Serializable {

    /**
     * Because the class implements Serializable, Java serialization succeeds only if the runtime
     * object in every non-transient field is itself serializable.
     */
    private String entityId;
    /**
     * The group-item convert builds this string by concatenating the item's type with an empty
     * string, so a type of 5 becomes "5".
     */
    private String entityType;
    /**
     * 名称
     */
    private String name;
    /**
     * 日期
     */
    private String date;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 内容(文字内容)
     */
    private String content;
    /**
     * 内容关联数据
     */
    private List<DynamicRelatedBean> relatedData;

    /**
     * Photo width and height come from the detail bean's entity photo size or from the group
     * item's one-photo size; both stay 0 until set.
     */
    private int entityPhotoWidth;
    private int entityPhotoHeight;

    /**
     * The setter stores the reference it is given, so later changes to that list show through this
     * field.
     */
    private List<DynamicFromBean> fromList;

    /**
     * Presale and crowdfunding data are copied over unchanged in both converters.
     */
    private PresaleEventsEntity presale;
    private CrowdfundingEventsEntity crowdfound;

    /**
     * In the group-item path this stays null, not empty, when the source has no topics.
     */
    private List<GroupTopicMatchBean> groupTopic;

    /**
     * The group-item convert sets a new ContentGroupBean here only when it receives non-null group
     * info.
     */
    private ContentGroupBean group;

    private List<String> imgList;

    /**
     * Stays 0 in the group-item path when the item has no user info.
     */
    private int groupRole;

    public String getEntityId() {
        return entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public List<DynamicRelatedBean> getRelatedData() {
        return relatedData;
    }

    public int getEntityPhotoWidth() {
        return entityPhotoWidth;
    }

    public int getEntityPhotoHeight() {
        return entityPhotoHeight;
    }

    public PresaleEventsEntity getPresale() {
        return presale;
    }

    public CrowdfundingEventsEntity getCrowdfound() {
        return crowdfound;
    }

    public List<GroupTopicMatchBean> getGroupTopic() {
        return groupTopic;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRelatedData(List<DynamicRelatedBean> relatedData) {
        this.relatedData = relatedData;
    }

    public void setEntityPhotoWidth(int entityPhotoWidth) {
        this.entityPhotoWidth = entityPhotoWidth;
    }

    public void setEntityPhotoHeight(int entityPhotoHeight) {
        this.entityPhotoHeight = entityPhotoHeight;
    }

    public void setPresale(PresaleEventsEntity presale) {
        this.presale = presale;
    }

    public void setCrowdfound(CrowdfundingEventsEntity crowdfound) {
        this.crowdfound = crowdfound;
    }

    public void setGroupTopic(List<GroupTopicMatchBean> groupTopic) {
        this.groupTopic = groupTopic;
    }

    public void setGroup(ContentGroupBean group) {
        this.group = group;
    }

    public ContentGroupBean getGroup() {
        return group;
    }

    public void setFromList(List<DynamicFromBean> fromList) {
        this.fromList = fromList;
    }

    public List<DynamicFromBean> getFromList() {
        return fromList;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setGroupRole(int groupRole) {
        this.groupRole = groupRole;
    }

    public int getGroupRole() {
        return groupRole;
    }

    /**
     * Copies all sixteen fields from the detail bean with no checks, so a null argument throws
     * NullPointerException.
     */
    public static DynamicPosterBean convert(DynamicDetailBean dynamicDetailBean) {
        DynamicPosterBean dynamicPosterBean = new DynamicPosterBean();
        dynamicPosterBean.setEntityId(dynamicDetailBean.getEntity_id());
        dynamicPosterBean.setEntityType(dynamicDetailBean.getEntity_type());
        dynamicPosterBean.setName(dynamicDetailBean.getName());
        dynamicPosterBean.setDate(dynamicDetailBean.getDate());
        dynamicPosterBean.setAvatar(dynamicDetailBean.getAvatar());
        dynamicPosterBean.setContent(dynamicDetailBean.getContent());
        dynamicPosterBean.setRelatedData(dynamicDetailBean.getRelatedData());
        dynamicPosterBean.setEntityPhotoWidth(dynamicDetailBean.getEntityPhotoWidth());
        dynamicPosterBean.setEntityPhotoHeight(dynamicDetailBean.getEntityPhotoHeight());
        dynamicPosterBean.setPresale(dynamicDetailBean.getPresale());
        dynamicPosterBean.setCrowdfound(dynamicDetailBean.getCrowdfound());
        dynamicPosterBean.setGroupTopic(dynamicDetailBean.getGroupTopic());
        dynamicPosterBean.setGroup(dynamicDetailBean.getGroup());
        dynamicPosterBean.setFromList(dynamicDetailBean.getFromList());
        dynamicPosterBean.setImgList(dynamicDetailBean.getImgList());
        dynamicPosterBean.setGroupRole(dynamicDetailBean.getGroupRole());
        return dynamicPosterBean;
    }

    /**
     * The item must be non-null; groupBean may be null. Unlike the detail path, the date comes
     * from the publish time, the content from the brief and the images from the image URL list.
     */
    public static DynamicPosterBean convert(GroupHomeContentItemBean item, GroupInfoBean groupBean) {
        DynamicPosterBean dynamicPosterBean = new DynamicPosterBean();
        dynamicPosterBean.setEntityId(item.getEntity_id());
        dynamicPosterBean.setEntityType(item.getEntity_type() + "");
        // User info is read once and null-checked, so name and avatar here, and the group role
        // further down, are set only when it exists; otherwise they stay null and 0.
        EntityUserInfo entityUserInfo = item.getEntity_user_info();
        if (entityUserInfo != null) {
            dynamicPosterBean.setName(item.getEntity_user_info().getUser_name());
            dynamicPosterBean.setAvatar(entityUserInfo.getUser_photo_url());
        }
        dynamicPosterBean.setDate(item.getPublish_time());
        dynamicPosterBean.setContent(item.getEntity_brief());
        dynamicPosterBean.setRelatedData(item.getRelatedData());
        dynamicPosterBean.setEntityPhotoWidth(item.getOnePhotoWidth());
        dynamicPosterBean.setEntityPhotoHeight(item.getOnePhotoHeight());
        dynamicPosterBean.setPresale(item.getPresale());
        dynamicPosterBean.setCrowdfound(item.getCrowd_found());
        List<GroupTopicBean> topicBeanList = item.getGroup_topic();
        // Topics are converted only when the list is non-empty. Each GroupTopicBean becomes a
        // GroupTopicMatchBean of its id and content, in the same order, so two topics give a
        // two-element list.
        if (topicBeanList != null && topicBeanList.size() > 0) {
            List<GroupTopicMatchBean> groupTopicMatchList = new ArrayList<>();
            int size = topicBeanList.size();
            for (int i = 0; i < size; i++) {
                GroupTopicBean groupTopicBean = topicBeanList.get(i);
                GroupTopicMatchBean groupTopicMatchBean = new GroupTopicMatchBean(
                        groupTopicBean.getTopic_id(),
                        groupTopicBean.getTopic_content()
                );
                groupTopicMatchList.add(groupTopicMatchBean);
            }
            dynamicPosterBean.setGroupTopic(groupTopicMatchList);
        }
        // Copies eight group properties into a fresh ContentGroupBean. The i-prefixed getters
        // supply the post count, member count, official flag and participation way.
        if (groupBean != null) {
            ContentGroupBean group = new ContentGroupBean();
            group.setGroupId(groupBean.getGroupId());
            group.setGroupName(groupBean.getGroupName());
            group.setPostNum(groupBean.getiPostNum());
            group.setGroupMemberNum(groupBean.getiGroupMemberNum());
            group.setGroupAvatar(groupBean.getGroupAvatar());
            group.setOfficial(groupBean.getiOfficial());
            group.setParticipateWay(groupBean.getiParticipateWay());
            group.setCanShare(groupBean.getCanShare());
            dynamicPosterBean.setGroup(group);
        }
        dynamicPosterBean.setFromList(item.getFromList());
        dynamicPosterBean.setImgList(item.getImageUrls());
        if (entityUserInfo != null) {
            dynamicPosterBean.setGroupRole(entityUserInfo.getGroup_role());
        }
        return dynamicPosterBean;
    }
}
