/*
 * One entry in the picker grid, either the camera tile, a photo or a video, with its path,
 * thumbnail, title and add time in seconds. It supplies its type to the multi-layout adapter,
 * counts as equal by path ignoring case, sorts newest first, and fetches video duration lazily.
 */
package com.cyrivio.library.imgsel.b;

import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.video.VideoUtil;

import java.io.Serializable;

public class Image implements com.chad.library.adapter.base.entity.MultiItemEntity, Serializable, Comparable {
    public static final int ITEM_TYPE_NORMAL = 1;
    public static final int ITEM_TYPE_CAMERA = 0;
    public static final int ITEM_TYPE_VIDEO = 2;

    public int itemType;
    public String path;
    public String thumbnail;//thumbnail of image
    private long duration;
    public long dateAdded;//添加的时间
    public String title;

    public Image() {
        // The no-argument form builds a camera tile stamped with the current time in seconds.
        itemType = ITEM_TYPE_CAMERA;
        dateAdded = System.currentTimeMillis() / 1000;
    }

    public Image(int itemType, String path) {
        this.itemType = itemType;
        this.path = path;
    }

    public Image(int itemType, String path, String thumbnail) {
        this.itemType = itemType;
        this.path = path;
        this.thumbnail = thumbnail;
    }

    public Image(int itemType, String path, String title, long dateAdded) {
        this.itemType = itemType;
        this.path = path;
        this.title = title;
        this.dateAdded = dateAdded;
    }

    /**
     * 判断path是否相等
     *
     * @param img
     * @return
     */
    @Override
    public boolean equals(Object img) {

        try {
            Image other = (Image) img;
            // Paths are compared ignoring case, so two entries differing only in letter case are
            // treated as the same image.
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            ErrorReporter.reportWithTag("catch", e, "Image");
            return super.equals(img);
        }
    }

    /**
     * 按添加时间倒序比较
     *
     * @param another
     * @return
     */
    public int compareDate(Image another) {
        // Sorts newest first: with this at 100 and another at 160 the result is 60, so the other
        // image comes first.
        return (int) (another.dateAdded - dateAdded);
    }

    @Override
    public int getItemType() {
        return itemType;
    }


    @Override
    public int compareTo(Object another) {
        // Casts the argument, so comparing against a non-Image throws ClassCastException.
        return compareDate((Image) another);
    }

    public String getDurationText() {

        // A duration of 0 means not yet fetched; a nonzero result from the lookup is cached so
        // later calls skip it, while a 0 result makes the lookup repeat on each call.
        if (duration == 0) {
            duration = VideoUtil.getDuration(path);
        }
        return VideoUtil.formatDuration(duration);
    }
}
