/*
 * Holds one discovery-page response that Gson fills from JSON: articles, topics, a paged user list
 * and an event block, each modelled by a nested static class. The outer getters reach into the
 * user and event wrappers, so callers get fallbacks (0, "1" or null) when a block is absent
 * instead of touching the wrappers. The nested classes turn raw fields into display values: titles
 * are never null, the first photo is returned raw or styled through ImageUrlUtils, and counters
 * default to 0. UserInfo and Topic can convert themselves into RelationBean and TopicMatchBean; no
 * state is shared between the nested objects.
 */
package com.cyrivio.myhome.life.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyrivio.myhome.event.bean.EventBean;
import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.ArrayList;

public class DiscoverBean {

    /**
     * Filled from the "article" key; it stays null if the response omits that key, and
     * getArticleList returns that null unchanged.
     */
    @SerializedName("article")
    private ArrayList<Article> articleList;

    @SerializedName("topic")
    private ArrayList<Topic> topicList;

    /**
     * "user_info" is an object rather than a list: it carries the users together with the next
     * page value, which getPage and getUserList unwrap.
     */
    @SerializedName("user_info")
    private UserWrapper userWrapper;

    private DiscoverActivity activity;

    public ArrayList<Article> getArticleList() {
        return articleList;
    }

    /**
     * The count comes from the server's own total field, not from the size of getEventList; it is
     * 0 when the event block is missing.
     */
    public int getEventCount() {
        return activity != null ? activity.getTotal() : 0;
    }

    /**
     * Unlike the count, this yields null rather than an empty list when the block is missing, so
     * callers must null-check.
     */
    public ArrayList<EventBean> getEventList() {
        return activity != null ? activity.getData() : null;
    }

    /**
     * Falls back to "1" here and again inside UserWrapper.getPage, so the result is never null or
     * empty.
     */
    public String getPage() {
        return userWrapper != null ? userWrapper.getPage() : "1";
    }

    public ArrayList<UserInfo> getUserList() {
        return userWrapper != null ? userWrapper.getUserList() : null;
    }

    public ArrayList<Topic> getTopicList() {
        return topicList;
    }

    public static class DiscoverActivity {

        private int total;
        private ArrayList<EventBean> data;

        public int getTotal() {
            return total;
        }

        public ArrayList<EventBean> getData() {
            return data;
        }
    }

    /**
     * Setters for the brief, the thumbed flag and the author let a held instance be changed in
     * place after parsing.
     */
    public static class Article {

        private String entity_brief;
        private int entity_id;
        private int entity_type;
        private String entity_title;
        private ArrayList<String> entity_photos;
        private String publish_time;
        private EntityStatistic entity_statistic;
        private int is_thumbed;
        private UserInfo entity_user_info;

        public UserInfo getEntity_user_info() {
            return entity_user_info;
        }

        public EntityStatistic getEntity_statistic() {
            return entity_statistic;
        }

        public void setEntity_user_info(UserInfo entity_user_info) {
            this.entity_user_info = entity_user_info;
        }

        public int getIs_thumbed() {
            return is_thumbed;
        }

        public void setIs_thumbed(int is_thumbed) {
            this.is_thumbed = is_thumbed;
        }

        /**
         * Null and "" both come back as "", so the brief can be bound without a null check.
         */
        public String getEntity_brief() {
            if (TextUtils.isEmpty(entity_brief)) {
                return "";
            } else {
                return entity_brief;
            }
        }

        public void setEntity_brief(String entity_brief) {
            this.entity_brief = entity_brief;
        }

        public int getEntity_type() {
            return entity_type;
        }

        public int getEntity_id() {
            return entity_id;
        }

        /**
         * String.replace removes every occurrence of the exact prefix "[文章] " including its
         * trailing space; for example "[文章] Tea" becomes "Tea", while the same bracket with no
         * space after it is kept.
         */
        public String getEntity_title() {
            if (TextUtils.isEmpty(entity_title)) {
                return "";
            } else {
                return entity_title.replace("[文章] ", "");
            }
        }

        /**
         * Only the first photo is used, returned unchanged; getSmallPhoto passes the same URL
         * through ImageUrlUtils.applyImageStyle with style 0. Both return "" when the list is null
         * or empty.
         */
        public String getLargePhoto() {
            return entity_photos != null && entity_photos.size() > 0 ? entity_photos.get(0) : "";
        }

        public String getSmallPhoto() {
            return entity_photos != null && entity_photos.size() > 0 ? ImageUrlUtils.applyImageStyle(entity_photos.get(0), 0) : "";
        }

        /**
         * This counter and the two below it each return 0 when entity_statistic is absent.
         */
        public int getRead() {
            return entity_statistic != null ? entity_statistic.getRead() : 0;
        }

        public int getThumps() {
            return entity_statistic != null ? entity_statistic.getThumb_up() : 0;
        }

        public int getComments() {
            return entity_statistic != null ? entity_statistic.getComment() : 0;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public static class EntityStatistic {

            private int thumb_up;
            private int comment;
            private int read;

            public int getThumb_up() {
                return thumb_up;
            }

            public int getComment() {
                return comment;
            }

            public int getRead() {
                return read;
            }
        }
    }

    public static class UserWrapper {

        private ArrayList<UserInfo> items;
        private String next_page;

        /**
         * Both a null and an empty next_page map to "1".
         */
        public String getPage() {
            return !TextUtils.isEmpty(next_page) ? next_page : "1";
        }

        public ArrayList<UserInfo> getUserList() {
            return items;
        }
    }

    public static class UserInfo {

        private String id;
        private String user_name;
        private String user_photo_url;
        private int user_type;
        private String signiture;
        private int is_followed;

        /**
         * Hands the six raw fields to RelationBean in the order id, photo URL, name, type,
         * signature, follow flag; no fallbacks are applied, so nulls pass through.
         */
        public RelationBean convertToRelationBean() {
            return new RelationBean(id, user_photo_url, user_name, user_type, signiture, is_followed);
        }

        public String getId() {
            return id;
        }
    }

    public static class Topic {

        /**
         * A String here, unlike the int entity_id in Article.
         */
        private String entity_id;
        private String entity_title;
        private int entity_type;
        private ArrayList<String> entity_photos;
        private DynamicDetailBean.EntityExtra entity_extra;

        /**
         * Same first-photo rule as Article.getSmallPhoto: style 0 is applied, or "" is returned
         * when there are no photos.
         */
        public String getEntityPhoto() {
            return entity_photos != null && entity_photos.size() > 0 ? ImageUrlUtils.applyImageStyle(entity_photos.get(0), 0) : "";
        }

        /**
         * 0 when entity_extra is absent.
         */
        public int getSentence() {
            return entity_extra != null ? entity_extra.getSentence() : 0;
        }

        public String getEntityTitle() {
            return !TextUtils.isEmpty(entity_title) ? entity_title : "";
        }

        /**
         * Goes through the getters rather than the fields, so the TopicMatchBean gets a styled
         * photo, a non-null title and a sentence count of 0 when the extra block is missing; only
         * entity_id is passed raw.
         */
        public TopicMatchBean convertToTopicMatchBean() {
            return  new TopicMatchBean(entity_id, getEntityPhoto(), getEntityTitle(), getSentence());
        }

    }
}
