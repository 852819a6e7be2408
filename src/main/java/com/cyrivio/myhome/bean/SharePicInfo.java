package com.cyrivio.myhome.bean;

/**
 * Who posted a picture that is opened full screen: the poster's photo, name and the content id,
 * handed to the image viewer so that a shared picture names its author.
 */
public class SharePicInfo {
    private String userPhotoUrl;
    private String userName;
    private String entityId;

    public SharePicInfo(String userPhotoUrl, String userName, String entityId) {
        this.userPhotoUrl = userPhotoUrl;
        this.userName = userName;
        this.entityId = entityId;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getEntityId() {
        return entityId;
    }
}
