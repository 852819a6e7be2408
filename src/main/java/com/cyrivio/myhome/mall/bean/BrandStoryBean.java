/*
 * Carries a product's brand-story data: a list of comment entries with a total count, the product
 * name and image, and a share URL, all exposed read-only.
 */
package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.List;

public class BrandStoryBean {
    private List<CommentListBean.Data> data;
    private int total_num;
    private String product_name;
    private String product_image;
    private String share_url;

    public List<CommentListBean.Data> getData() {
        return data;
    }

    public int getTotalNum() {
        return total_num;
    }

    public String getProductName() {
        return product_name;
    }

    public String getProductImage() {
        // Returns the stored image passed through ImageUrlUtils.applyImageStyle with style 10, so
        // callers of this getter never receive the raw field value.
        return ImageUrlUtils.applyImageStyle(product_image, 10);
    }

    public String getShareUrl() {
        return share_url;
    }
}
