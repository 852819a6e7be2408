/*
 * Describes one row of a multi-type list. getItemType, required by the MultiItemEntity interface
 * from the BaseRecyclerViewAdapterHelper library, returns the type fixed at construction. Each
 * type reads whichever payload field was set for it: activity details, article, H5 content,
 * comment data, thumbs list or a dynamics entry. Rows built from a LifeCommentBean are always
 * LIFE_COMMENT, and the comment-id getters return an empty string when no LifeCommentBean is held.
 */
package com.cyrivio.myhome.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrivio.myhome.life.bean.LifeCommentBean;
import com.cyrivio.myhome.life.bean.ThumpsListBean;

import java.util.List;

public class LifeActiveItemBean implements MultiItemEntity {
    /**
     * 顶部
     */
    public static final int TOP = 1;
    /**
     * Type codes for getItemType, running 1 to 12 with EMPTY (4) declared out of order. Each value
     * is distinct, so a new type needs an unused number.
     */
    public static final int LIST_HEAD = 2;
    public static final int LIST = 3;
    public static final int TOP_ARTICLE = 5;
    public static final int CONTENT_H5 = 6;
    public static final int CONTENT_H5_REDER_COUNT = 7;
    public static final int LIST_COMMENT = 8;
    public static final int LOAD_MORE = 9;
    public static final int ITEM_AND_THUMP = 10;
    public static final int EMPTY = 4;
    public static final int EMPTY_COMMENT = 11;
    public static final int LIFE_COMMENT = 12;

    /**
     * Set only by the constructors; there is no setter, so a row's type cannot change afterwards.
     */
    private int itemType; // 不同的类型 根据数值处理
    private int headTopType;
    public String articleId;

    public void setThumpList(List<ThumpsListBean.Items> thumpList) {
        this.thumpList = thumpList;
    }

    public List<ThumpsListBean.Items> getThumpList() {
        return thumpList;
    }

    private List<ThumpsListBean.Items> thumpList;

    public com.cyrivio.myhome.life.bean.CommentListBean.Data getComment() {
        return comment;
    }

    public void setComment(com.cyrivio.myhome.life.bean.CommentListBean.Data comment) {
        this.comment = comment;
    }

    private com.cyrivio.myhome.life.bean.CommentListBean.Data comment;

    private int headTopListCount;
    private ArticleBean articleBean;

    public LifeActiveDetailsBean getActivebean() {
        return Activebean;
    }

    public void setActivebean(LifeActiveDetailsBean activebean) {
        Activebean = activebean;
    }

    private LifeActiveDetailsBean Activebean;

    public int getHeadTopListCount() {
        return headTopListCount;
    }

    public void setHeadTopListCount(int headTopListCount) {
        this.headTopListCount = headTopListCount;
    }

    public int getHeadTopType() {
        return headTopType;
    }

    public void setHeadTopType(int headTopType) {
        this.headTopType = headTopType;
    }

    private ContentH5 contentH5;
    public int thumpsCount;
    public ContentH5 getContentH5() {
        return contentH5;
    }
    /**
     * Static nested class whose only constructor requires both url and type.
     */
    public static class ContentH5{
        private String url;
        private String type;

        public ContentH5(String url, String type) {
            this.url = url;
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
    public void setContentH5(ContentH5 contentH5) {
        this.contentH5 = contentH5;
    }
    public ArticleBean getArticleBean() {
        return articleBean;
    }

    public void setArticleBean(ArticleBean articleBean) {
        this.articleBean = articleBean;
    }
    /**
     * topBean is public and also has a getter and setter, so both routes reach the same field.
     */
    public static class ArticleBean {
        public ArticleBean(ArticleDetailsBean topBean) {
            this.topBean = topBean;
        }

        public ArticleDetailsBean getTopBean() {
            return topBean;
        }

        public void setTopBean(ArticleDetailsBean topBean) {
            this.topBean = topBean;
        }

        public ArticleDetailsBean topBean;

    }

    public LifeActiveItemBean(int itemType) {
        this.itemType = itemType;
    }


    private LifeCommentBean lifeCommentBean;

    /**
     * The int constructor cannot take null, so new LifeActiveItemBean(null) resolves here and
     * still yields a LIFE_COMMENT row whose id getters return "".
     */
    public LifeActiveItemBean(LifeCommentBean lifeCommentBean) {
        itemType = LIFE_COMMENT;
        this.lifeCommentBean = lifeCommentBean;
    }

    public LifeCommentBean getLifeCommentBean() {
        return lifeCommentBean;
    }

    /**
     * 评论id
     */
    public String getCommentId() {
        // Rows built with the int constructor leave lifeCommentBean null: new
        // LifeActiveItemBean(LOAD_MORE).getCommentId() returns "".
        if (lifeCommentBean != null) {
            return lifeCommentBean.getCommentId();
        }
        return "";
    }

    /**
     * 第一次回复的id
     */
    public String getFirstCommentId() {
        if (lifeCommentBean != null) {
            return lifeCommentBean.getFirstCommentId();
        }
        return "";
    }


    /**
     * 第二次回复的id
     */
    public String getSecondCommentId() {
        if (lifeCommentBean != null) {
            return lifeCommentBean.getSecondCommentId();
        }
        return "";
    }


    @Override
    public int getItemType() {
        return itemType;
    }


    private LifeActiveDetailsBean.Dynamics dynamics;

    public LifeActiveDetailsBean.Dynamics getDynamics() {
        return dynamics;
    }

    public void setDynamics(LifeActiveDetailsBean.Dynamics dynamics) {
        this.dynamics = dynamics;
    }

}
