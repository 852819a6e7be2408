/*
 * Bundles the title, content, image and link for one share. The share is tagged either by a
 * SocializeMedia target or by an int extendType, and each constructor sets only one of the two.
 */
package com.cyrivio.myhome.life.bean;

import com.bilibili.socialize.share.core.SocializeMedia;

public class SocializationShareBean {
    private SocializeMedia type;      //分享类型
    private String title;      //分享标题
    private String content;    //分享内容
    private String photoUrl;   //分享图片
    private String shareUrl;    //分享url
    private int extendType;

    /**
     * Leaves extendType at 0.
     */
    public SocializationShareBean(SocializeMedia type, String title, String content, String photoUrl, String shareUrl) {
        this.title = title;
        this.content = content;
        this.photoUrl = photoUrl;
        this.shareUrl = shareUrl;
        this.type = type;
    }

    /**
     * Leaves type null, so getType returns null for objects built here and callers must read
     * extendType instead. Only type can be changed later, through setType.
     */
    public SocializationShareBean(int extendType, String title, String content, String photoUrl, String shareUrl) {

        this.title = title;
        this.content = content;
        this.photoUrl = photoUrl;
        this.shareUrl = shareUrl;
        this.extendType = extendType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public SocializeMedia getType() {
        return type;
    }

    public void setType(SocializeMedia type) {
        this.type = type;
    }

    public int getExtendType() {
        return extendType;
    }

}
