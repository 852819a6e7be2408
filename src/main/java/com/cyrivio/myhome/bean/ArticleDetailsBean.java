/*
 * Holds the parsed reply of an article detail request: BaseBean's code and message plus one Data
 * object with the article's head. The snake_case fields match the reply's JSON keys, while a few
 * getters (getArticleMobile, getRecommendReason, getBrandLevel) use camel case over those same
 * fields. Data is read-only except for the follow state, the praise state and the praise count,
 * whose setters let a screen update this copy after the user acts without loading it again.
 */
package com.cyrivio.myhome.bean;

/**
 * Reply of article_detail: the article's head (author, title, counters, the user's praise and
 * follow state).
 */
public class ArticleDetailsBean extends BaseBean {
    /**
     * Stays null when the reply carries no data object, so callers check it before reading.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Plain field holder; the counters are ints as the reply sends them, and publish_at stays the
     * server's text with no date parsing here.
     */
    public static class Data {
        private int id;
        private String title;
        private String img_url;
        private String article_mobile;
        private String publish_at;
        private int essence;
        private String recommend_reason;
        private int user_id;
        private String user_name;
        private String user_photo;
        private int user_type;
        private int brand_level;
        /** 0 not followed, 1 followed me, 2 I follow, 3 both. */
        private int is_follow;
        private int is_thumbs_up;
        private int praise_num;
        private int comment_num;
        private int article_pv;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getArticleMobile() {
            return article_mobile;
        }

        public String getPublish_at() {
            return publish_at;
        }

        public int getEssence() {
            return essence;
        }

        public String getRecommendReason() {
            return recommend_reason;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public int getUser_type() {
            return user_type;
        }

        public int getBrandLevel() {
            return brand_level;
        }

        public int getIs_follow() {
            return is_follow;
        }

        /**
         * Changes only this in-memory copy and tells the server nothing.
         */
        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getIs_thumbs_up() {
            return is_thumbs_up;
        }

        /**
         * Independent of praise_num: changing one does not touch the other.
         */
        public void setIs_thumbs_up(int is_thumbs_up) {
            this.is_thumbs_up = is_thumbs_up;
        }

        public int getPraise_num() {
            return praise_num;
        }

        /**
         * A caller that flips is_thumbs_up adjusts this count itself, for example from 12 to 13 on
         * a new praise.
         */
        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getArticle_pv() {
            return article_pv;
        }
    }
}
