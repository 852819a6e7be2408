package com.cyrivio.myhome.ninegrid.com.lzy.ninegrid;

import android.graphics.drawable.BitmapDrawable;

import java.io.Serializable;

/**
 * One picture of a nine-grid or banner: the thumbnail shown in the list, the big (original) image
 * shown in the preview, an optional video, and where the thumbnail sat on screen when it was tapped
 * (the preview grows out of that rectangle).
 */
public class ImageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String thumbnailUrl;
    private String bigImageUrl;
    private String videoUrl;
    private String entityId;
    private String description;
    /** A picture already in memory (not yet uploaded); it is shown instead of the thumbnail URL. */
    private transient BitmapDrawable drawable;

    public int imageViewHeight;
    public int imageViewWidth;
    public int imageViewX;
    public int imageViewY;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    /** The original picture is the big image. */
    public String getOriginalUrl() {
        return bigImageUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.bigImageUrl = originalUrl;
    }

    /** The URL a grid or banner cell shows: the thumbnail. */
    public String getUrl() {
        return thumbnailUrl;
    }

    /** The picture a banner page shows (also the cover of a video page): the thumbnail. */
    public String getImageUrl() {
        return thumbnailUrl;
    }

    /** The picture a share shows: the big one, or the thumbnail when there is no big one. */
    public String getShareImageUrl() {
        return bigImageUrl != null ? bigImageUrl : thumbnailUrl;
    }

    /** A line shown under the picture in the preview. */
    public String getDescription() {
        return description;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    public void setDrawable(BitmapDrawable drawable) {
        this.drawable = drawable;
    }
}
