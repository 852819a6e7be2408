package com.cyrivio.myhome.life.bean;

import java.io.Serializable;

/**
 * A moment kept on the device while it is being sent (its text, images and send time), handed
 * back by the publish screen with its result.
 */
public class CacheDynamicBean implements Serializable {
    private long currentTime;
    private String contents;
    private java.util.ArrayList<String> images;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getContents() {
        return contents;
    }

    public java.util.ArrayList<String> getImages() {
        return images;
    }

    public void setImages(java.util.ArrayList<String> images) {
        this.images = images;
    }
}
