/*
 * Holds one set of share parameters (method code, title, text, image URL, link), set only in the
 * constructor with no setters, and maps the integer method code to the share library's
 * SocializeMedia target through getSocializeMedia.
 */
package com.cyrivio.myhome.share.bean;

import com.bilibili.socialize.share.core.SocializeMedia;

/**
 * 直接分享
 */
public class DirectShareBean {

    private int shareMethod;
    private String title;
    private String content;
    private String imgUrl;
    private String link;

    public DirectShareBean(int shareMethod, String title, String content, String imgUrl, String link) {
        this.shareMethod = shareMethod;
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.link = link;
    }

    public int getShareMethod() {
        return shareMethod;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    /**
     * Code 1 gives WEIXIN, 2 gives QQ and 3 gives WEIXIN_MONMENT. Any other value, including 0,
     * returns null, so callers must check the result before sharing.
     */
    public SocializeMedia getSocializeMedia() {
        if (this.shareMethod ==1) {
            return SocializeMedia.WEIXIN;
        } else if (this.shareMethod ==3) {
            return SocializeMedia.WEIXIN_MONMENT;
        } else if (this.shareMethod ==2) {
            return SocializeMedia.QQ;
        } else {
            return null;
        }
    }
}
