/*
 * Plain model of one post being sent, serialised whole to JSON by the draft store and read back
 * from it. currentTime is the only value a constructor sets and is the record's key in that store.
 * Most fields have only getters, so deserialisation fills them. Content, entityId, publishTime,
 * sendStatus, sendFailed and videoUrl can also be changed in code as sending moves on.
 */
package com.cyrivio.myhome.manager.model;

import java.util.List;

/**
 * A content the user is posting (a draft kept until the server has it): its local time (key),
 * text, pictures, video and where it is in sending (sendStatus 2 = video still processed on the
 * server, 3 = failed).
 */
public class ItemDetail {
    /**
     * Boxed Long, so it stays null after the no-argument constructor until deserialisation fills
     * it.
     */
    private Long currentTime;
    private String content;
    private List<String> imageList;
    private String entityId;
    private String publishTime;
    private int sendStatus;
    /**
     * Kept beside sendStatus; nothing in this class ties the two together, so callers set each
     * one.
     */
    private boolean sendFailed;
    private int withVideo;
    private String localMediaPath;
    private String videoUrl;
    /**
     * The video dimensions default to 0 when never set.
     */
    private int videoWidth;
    private int videoHeight;
    private String groupTopic;
    private String relatedData;
    private String fromList;
    private String relatedType;
    private String locationName;
    private int locationAddress;
    private String sponsorTitle;
    private String sponsorPrice;
    private String avatar;
    private String type;

    /**
     * Used when the JSON is read back; until then every field is null, 0 or false.
     */
    public ItemDetail() {
    }

    public ItemDetail(Long currentTime) {
        this.currentTime = currentTime;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this draft.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public boolean isSendFailed() {
        return sendFailed;
    }

    public void setSendFailed(boolean sendFailed) {
        this.sendFailed = sendFailed;
    }

    public int getWithVideo() {
        return withVideo;
    }

    public String getLocalMediaPath() {
        return localMediaPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public String getGroupTopic() {
        return groupTopic;
    }

    public String getRelatedData() {
        return relatedData;
    }

    public String getFromList() {
        return fromList;
    }

    public String getRelatedType() {
        return relatedType;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getLocationAddress() {
        return locationAddress;
    }

    public String getSponsorTitle() {
        return sponsorTitle;
    }

    public String getSponsorPrice() {
        return sponsorPrice;
    }

    public String getAvatar() {
        return avatar;
    }

    /** The video file still to be uploaded, when it is not the local media file itself. */
    public String getType() {
        return type;
    }
}
