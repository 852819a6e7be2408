/*
 * Describes the target of a share action and is built by one of two constructors. One is for a
 * user-linked entity: name, ids, avatar, follow state and collection state. The other is for group
 * content: group id, entity type, and top and essence values. Fields the chosen constructor skips
 * keep Java defaults, null or 0, so a reader must know which constructor built the object. Both
 * constructors set type and entyId.
 */
package com.cyrivio.myhome.life.bean;

import java.io.Serializable;

/**
 * 分享内部体bean
 */
public class ShareInsideBean implements Serializable {

    private int type;
    private String entyId;   //实体内容id
    private int collection;   //实体内容收藏状态
    private int entityType;   //实体类型
    private String nikeName;//昵称
    private int contentTop;
    private int contentEssence;
    private String groupId;
    private String userId;
    private String imUserName;
    private String userPicUrl;
    private int followStatus;

    /**
     * Leaves groupId null and entityType, contentTop and contentEssence at 0. Here type is the
     * last argument but it is the first in the other constructor. followStatus and type are
     * adjacent ints, so swapping them still compiles.
     */
    public ShareInsideBean(String entyId, int collection, String nikeName, String userId, String imUserName, String userPicUrl, int followStatus, int type) {
        this.entyId = entyId;
        this.collection = collection;
        this.nikeName = nikeName;
        this.userId = userId;
        this.imUserName = imUserName;
        this.userPicUrl = userPicUrl;
        this.followStatus = followStatus;
        this.type = type;
    }

    /**
     * Leaves collection and followStatus at 0 and nikeName, userId, imUserName and userPicUrl
     * null, so their getters return those defaults for objects built here. contentTop and
     * contentEssence have no setters, so they stay as given.
     */
    public ShareInsideBean(int type,String groupId,String entyId,int entityType,int contentTop,int contentEssence) {
        this.type = type;
        this.groupId = groupId;
        this.entyId = entyId;
        this.entityType = entityType;
        this.contentTop = contentTop;
        this.contentEssence = contentEssence;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public String getEntyId() {
        return entyId;
    }

    public void setEntyId(String entyId) {
        this.entyId = entyId;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public void setUserPicUrl(String userPicUrl) {
        this.userPicUrl = userPicUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContentTop() {
        return contentTop;
    }

    public int getContentEssence() {
        return contentEssence;
    }
}
