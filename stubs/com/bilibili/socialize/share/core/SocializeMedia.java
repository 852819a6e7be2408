// Stand-in for the BiliShare share SDK (com.bilibili.socialize) share targets; each one's
// toString() is its short name ("weixin", "weixin_moment", "qq", "copy").
package com.bilibili.socialize.share.core;

public enum SocializeMedia {
    WEIXIN("weixin"),
    WEIXIN_MONMENT("weixin_moment"),
    QQ("qq"),
    COPY("copy");

    private final String shortName;

    SocializeMedia(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public String toString() {
        return shortName;
    }
}
