/*
 * Serializable bundle of share content: a letter flag, a title, text, a photo URL, a share URL and
 * a ShareInsideBean. The constructor sets every field once and there are no setters, so the values
 * cannot change afterwards.
 */
package com.cyrivio.myhome.life.bean;

import java.io.Serializable;

public class LaneFriendShareBean implements Serializable {

    private boolean isLetter;
    private String title;
    private String content;
    private String photoUrl;
    private String shareUrl;
    private ShareInsideBean shareInsideBean;

    /**
     * Arguments are stored as passed, and nulls are kept.
     */
    public LaneFriendShareBean(boolean isLetter, String title, String content, String photoUrl, String shareUrl,ShareInsideBean shareInsideBean) {
        this.isLetter = isLetter;
        this.title = title;
        this.content = content;
        this.photoUrl = photoUrl;
        this.shareUrl = shareUrl;
        this.shareInsideBean = shareInsideBean;
    }

    public boolean isLetter() {
        return isLetter;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getShareUrl() { return shareUrl; }

    public ShareInsideBean getShareInsideBean() {
        return shareInsideBean;
    }
}
