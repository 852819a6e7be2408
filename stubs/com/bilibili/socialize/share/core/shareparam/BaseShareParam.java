// Stand-in for the BiliShare share SDK (com.bilibili.socialize) content of a share: title, text
// and the link it points to.
package com.bilibili.socialize.share.core.shareparam;

public abstract class BaseShareParam {

    private final String title;
    private final String content;
    private final String targetUrl;

    protected BaseShareParam(String title, String content, String targetUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
    }
}
