package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a page of an article list or column: its sections, each with its articles.
 */
public class ArticleListBean extends BaseBean {
    private List<Section> data;

    public List<Section> getData() {
        return data;
    }

    public void setData(List<Section> data) {
        this.data = data;
    }

    public static class Section implements Serializable {
        private List<CommentListBean.Data> data;

        public List<CommentListBean.Data> getData() {
            return data;
        }

        public void setData(List<CommentListBean.Data> data) {
            this.data = data;
        }
    }
}
