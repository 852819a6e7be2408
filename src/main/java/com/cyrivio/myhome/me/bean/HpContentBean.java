/*
 * Wraps a DynamicDetailBean as one content item and exposes its cover, entity id and type, group
 * id and a numeric content type. Each getter reads the wrapped bean only when type is TYPE_DYNAMIC
 * and the bean is non-null. Otherwise it falls back to an empty string or 0.
 */
package com.cyrivio.myhome.me.bean;

import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

public class HpContentBean {
    public static final int TYPE_DYNAMIC = 1;
    public static final int TYPE_GOODS = 2;
    private DynamicDetailBean dynamicDetailBean;

    /**
     * Starts as TYPE_DYNAMIC, and nothing in this class changes it.
     */
    private int type = TYPE_DYNAMIC;

    public HpContentBean(DynamicDetailBean dynamicDetailBean) {
        this.dynamicDetailBean = dynamicDetailBean;
    }

    public int getType() {
        return type;
    }

    /**
     * Takes the first image and passes it through ImageUrlUtils.applyImageStyle with style 14; a
     * null or empty image list gives an empty string.
     */
    public String getCover() {
        if (type == TYPE_DYNAMIC && dynamicDetailBean != null && dynamicDetailBean.getImgList() != null && dynamicDetailBean.getImgList().size() > 0) {
            return ImageUrlUtils.applyImageStyle(dynamicDetailBean.getImgList().get(0), 14);
        } else {
            return "";
        }
    }

    public String getEntityId() {
        if (type == TYPE_DYNAMIC && dynamicDetailBean != null) {
            return dynamicDetailBean.getEntity_id();
        } else {
            return "";
        }
    }

    public String getEntityType() {
        if (type == TYPE_DYNAMIC && dynamicDetailBean != null) {
            return dynamicDetailBean.getEntity_type();
        } else {
            return "";
        }
    }

    /**
     * Maps entity type 1 to 2 and 2 to 3; for 6, a positive raw total wins with 1, then video
     * gives 4, more than one image 5, no images 7 and exactly one image 6. Any other entity type,
     * or a null bean, gives 0.
     */
    public int getContentType() {
        if (type == 1 && dynamicDetailBean != null) {
            String entityType = dynamicDetailBean.getEntity_type();
            if ("1".equals(entityType)) {
                return 2;
            } else if ("2".equals(entityType)) {
                return 3;
            } else if ("6".equals(entityType)) {
                if (dynamicDetailBean.getRawTotal() > 0) {
                    return 1;
                }else if (dynamicDetailBean.isVideo()) {
                    return 4;
                } else if (dynamicDetailBean.getImgList() != null && dynamicDetailBean.getImgList().size() > 1) {
                    return 5;
                } else if (dynamicDetailBean.getImgList() == null || dynamicDetailBean.getImgList().size() == 0){
                    return 7;
                } else {
                    //单图
                    return 6;
                }
            }
        }
        return 0;
    }

    public String getGroupId() {
        if (type == TYPE_DYNAMIC && dynamicDetailBean != null) {
            return dynamicDetailBean.getGroupId();
        } else {
            return "";
        }
    }

}
