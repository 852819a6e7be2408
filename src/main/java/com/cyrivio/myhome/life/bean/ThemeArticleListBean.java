/*
 * Wraps the theme articles in two levels: the top-level data holds a Data whose own data list
 * holds DataList entries, and each of those holds one Article. Reading an article takes
 * getData().getData().get(i).getArticle(), and any step on that path may be null.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the articles of the "享趣" themes: data.data lists the entries, each with its article.
 */
public class ThemeArticleListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private List<DataList> data;

        public List<DataList> getData() {
            return data;
        }

        public void setData(List<DataList> data) {
            this.data = data;
        }
    }

    /**
     * DataList and Article expose getters only, so they are read-only to callers and get their
     * values by other means than setters.
     */
    public static class DataList implements Serializable {
        private Article article;

        public Article getArticle() {
            return article;
        }
    }

    public static class Article implements Serializable {
        /**
         * Numeric, unlike the String ids in the other reply types of this package.
         */
        private int id;
        private String title;
        private String content;
        private String cover_img;
        private String user_name;
        private String user_photo;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_photo() {
            return user_photo;
        }
    }
}
