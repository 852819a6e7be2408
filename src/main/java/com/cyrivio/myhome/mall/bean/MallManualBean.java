/*
 * Holds one hand-configured mall module. Its module_type is compared with TYPE_PRODUCT or
 * TYPE_LINK, and it carries product items, plain images, or image and link pairs. The link getters
 * prefer the first img_link pair and fall back to the module's own image and link. Divider, bottom
 * line and position are view state set by the caller, and the bottom line is shown by default.
 */
package com.cyrivio.myhome.mall.bean;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 手动配置Entity
 */
public class MallManualBean {

    public static final String TYPE_PRODUCT = "1";
    public static final String TYPE_LINK    = "2";

    public static class ImgLink implements Serializable{
        private String img;
        private String link;

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }
    }

    private String id;
    private String title;
    private String module_type;
    private String link;
    private ArrayList<ImgLink> img_link;
    private ArrayList<String> imgs;
    private ArrayList<HomeGridBean> data;

    private boolean bShowBottomLine=true;
    private boolean bShowDivider=false;
    private int positionId;//位置

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return module_type;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        if (imgs != null && imgs.size() > 0)
            return ImageUrlUtils.applyImageStyle(imgs.get(0), 3);
        return "";
    }

    /**
     * Caps the products at three. A null list or one with up to three items is returned itself;
     * five items return a subList view of items 0 to 2 that stays backed by data.
     */
    public List<HomeGridBean> getData() {
       if(null == data || data.size()<=3)
           return data;
       return data.subList(0,3);
    }


    /**
     * With a non-empty img_link, the first pair's image is used with style 3. Otherwise the first
     * plain image, already styled by getImg, is used if ValidationUtils.isNotNullOrPlaceholder
     * accepts it, else "".
     */
    public String getLinkImg() {
        if (img_link != null && img_link.size() > 0)
            return ImageUrlUtils.applyImageStyle(img_link.get(0).getImg(), 3);
        else {
            String img = getImg();
            if (ValidationUtils.isNotNullOrPlaceholder(img)) {
                return img;
            }
        }
        return "";
    }

    /**
     * Uses the same img_link test as getLinkImg, so the image and the link always come from the
     * same branch: the first pair, or else the module's own values.
     */
    public String getLinkLink() {
        if (img_link != null && img_link.size() > 0)
            return img_link.get(0).getLink();
        else {
            String link = getLink();
            if (ValidationUtils.isNotNullOrPlaceholder(link)) {
                return link;
            }
        }
        return "";
    }

    public void setShowBottomLine(boolean bShow) {
        bShowBottomLine = bShow;
    }

    public boolean isShowBottomLine() {
        return bShowBottomLine;
    }

    public void setShowDivider(boolean bShow) {
        bShowDivider = bShow;
    }

    public boolean isShowDivider() {
        return bShowDivider;
    }

    public void setPositionId(int positionId){
        this.positionId = positionId;
    }
    public int getPositionId(){
        return positionId;
    }
}
