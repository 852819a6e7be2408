// Stand-in for the BiliShare share SDK (com.bilibili.socialize) share of an image.
package com.bilibili.socialize.share.core.shareparam;

public class ShareParamImage extends BaseShareParam {

    private ShareImage image;

    public ShareParamImage(String title, String content) {
        super(title, content, null);
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }
}
