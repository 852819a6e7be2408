/*
 * Holds share content that can only be read through getters: a title, a share title, a
 * description, an image and a share URL.
 */
package com.cyrivio.myhome.bean;

import com.cyrivio.myhome.util.common.ImageUrlUtils;

/**
 * describe: 分享内容
 */
public class ShareContentBean {

    /**
     * title : 标题
     * share_title : 分享标题
     * content : 描述
     * image : 图片链接
     * share_url : 分享站点
     */

    private String title;
    private String share_title;
    private String content;
    private String image;
    private String share_url;

    public String getTitle() {
        return title;
    }

    public String getShareTitle(){
        return share_title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Instead of the stored string, returns the result of passing image and 0 to
     * ImageUrlUtils.applyImageStyle.
     */
    public String getImage() {
        return ImageUrlUtils.applyImageStyle(image, 0);
    }

    public String getShareUrl(){
        return share_url;
    }
}
