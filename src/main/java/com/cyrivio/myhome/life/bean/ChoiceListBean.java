/*
 * Models a list of feed items as plain mutable holders. The outer bean holds a List of Data. Each
 * Data carries ids, flags, a title, a brief and photo URLs, plus objects for user info, statistics
 * and extras. Entity_extra can point back to another Data through from, so items can nest; it also
 * holds a list of DynamicFromBean. Data and Entity_user_info are static nested classes that can be
 * built alone, while From, Entity_statistic and Entity_extra are inner classes that need an
 * enclosing ChoiceListBean instance.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.bean.LifeTopicDetailBean;

import java.util.List;

/**
 * 精选列表data
 */

public class ChoiceListBean extends BaseBean{


    /**
     * Null until setData runs. Nothing in this class supplies an empty default.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }



    /**
     * Unset ints read as 0 and unset references as null. A 0 in entity_id or feed_type therefore
     * cannot be told apart from a missing value.
     */
    public static class Data {


        private int feed_type;
        /**
         * 实体类型
         */
        private int entity_type;

        public int getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        /**
         * 实体id
         */
        private int entity_id;
        /**
         * This flag is kept apart from Entity_user_info.is_followed. A change to one is not
         * reflected in the other.
         */
        private int is_followed;

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        /**
         * A long that only its own accessors touch. It holds whatever the caller last set, or 0 by
         * default.
         */
        private long currentTime;

        /**
         * Plain int that this class stores and returns without reading or interpreting it.
         */
        private int cache;

        public int getCache() {
            return cache;
        }

        public void setCache(int cache) {
            this.cache = cache;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        private String share_url;//分享链接


        /**
         * 实体是否可编辑
         */
        private boolean entity_editable;

        /**
         * An int rather than a boolean, unlike entity_editable. The class stores whatever number
         * it is given.
         */
        private int is_thumbed;


        /**
         * 实体用户信息
         */
        private Entity_user_info entity_user_info;
        /**
         * 实体标题
         */
        private String entity_title;
        /**
         * 实体摘要
         */
        private String entity_brief;
        /**
         * 实体含有的图片地址
         */
        private List<String> entity_photos;


        /**
         * 实体统计
         */
        private Entity_statistic entity_statistic;
        /**
         * 额外包含的信息
         */
        private Entity_extra entity_extra;
        /**
         * 发布时间
         */
        private String publish_time;

        public int getFeed_type() {
            return feed_type;
        }

        public void setFeed_type(int feed_type) {
            this.feed_type = feed_type;
        }

        public void setEntity_type(int entity_type) {
            this.entity_type = entity_type;
        }

        public int getEntity_type() {
            return entity_type;
        }

        public void setEntity_id(int entity_id) {
            this.entity_id = entity_id;
        }

        public int getEntity_id() {
            return entity_id;
        }

        public void setEntity_editable(boolean entity_editable) {
            this.entity_editable = entity_editable;
        }

        /**
         * Named with get rather than is, even though it returns a boolean.
         */
        public boolean getEntity_editable() {
            return entity_editable;
        }

        public void setEntity_user_info(Entity_user_info entity_user_info) {
            this.entity_user_info = entity_user_info;
        }

        public Entity_user_info getEntity_user_info() {
            return entity_user_info;
        }

        public void setEntity_title(String entity_title) {
            this.entity_title = entity_title;
        }

        public String getEntity_title() {
            return entity_title;
        }

        public void setEntity_brief(String entity_brief) {
            this.entity_brief = entity_brief;
        }

        public String getEntity_brief() {
            return entity_brief;
        }

        /**
         * Stores the list reference directly, so later changes to the caller's list show through
         * getEntity_photos().
         */
        public void setEntity_photos(List<String> entity_photos) {
            this.entity_photos = entity_photos;
        }

        public List<String> getEntity_photos() {
            return entity_photos;
        }

        public void setEntity_statistic(Entity_statistic entity_statistic) {
            this.entity_statistic = entity_statistic;
        }

        public Entity_statistic getEntity_statistic() {
            return entity_statistic;
        }

        public void setEntity_extra(Entity_extra entity_extra) {
            this.entity_extra = entity_extra;
        }

        public Entity_extra getEntity_extra() {
            return entity_extra;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setIs_thumbed(int is_thumbed) {
            this.is_thumbed = is_thumbed;
        }

        public int getIs_thumbed() {
            return is_thumbed;
        }
    }

    /**
     * Describes a source with a label, an int type, an entity id and a title. Its entity_extra
     * uses the Entity_extra type declared in LifeTopicDetailBean, not the Entity_extra nested
     * below.
     */
    public class From {

        private boolean entity_editable;

        /**
         * 额外包含的信息
         */
        private LifeTopicDetailBean.Entity_extra entity_extra;

        public LifeTopicDetailBean.Entity_extra getEntity_extra() {
            return entity_extra;
        }

        public void setEntity_extra(LifeTopicDetailBean.Entity_extra entity_extra) {
            this.entity_extra = entity_extra;
        }

        /**
         * 来源标签
         */
        private String label;


        /**
         * 来源类型
         */
        private int type;
        /**
         * 来源实体id
         */
        private int entity_id;
        /**
         * 来源实体标题
         */
        private String title;
        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }


        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setEntity_id(int entity_id) {
            this.entity_id = entity_id;
        }

        public int getEntity_id() {
            return entity_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

    }

    /**
     * Holds the thumb_up, read and comment counters as independent ints. They read 0 until set and
     * are never checked.
     */
    public class Entity_statistic {

        private int thumb_up;

        public int getThumb_up() {
            return thumb_up;
        }

        public void setThumb_up(int thumb_up) {
            this.thumb_up = thumb_up;
        }

        /**
         * 实体被阅读的次数
         */
        private int read;
        /**
         * 实体被用户评论的次数
         */
        private int comment;

        public int getRead() {
            return read;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

    }

    /**
     * from makes the structure recursive. An item's extra may carry another full Data, whose own
     * extra may carry another, and a null from ends the chain.
     */
    public class Entity_extra {

        /**
         * 原动态
         */
        private Data from;


        public String getSentence() {
            return sentence;
        }

        public void setSentence(String sentence) {
            this.sentence = sentence;
        }

        private String sentence;

        /**
         * 包含信息
         */
        private List<DynamicFromBean> from_muilt;

        public void setFrom(Data from) {
            this.from = from;
        }

        public Data getFrom() {
            return from;
        }

        /**
         * from_muilt is a separate list of DynamicFromBean items and is independent of from.
         * Either one may be null.
         */
        public List<DynamicFromBean> getFrom_muilt() {
            return from_muilt;
        }

        public void setFrom_muilt(List<DynamicFromBean> from_muilt) {
            this.from_muilt = from_muilt;
        }
    }


    /**
     * Static, so it can be created without a ChoiceListBean. It holds user fields as received, and
     * Strings such as created_at and last_login_date are not parsed.
     */
    public static class Entity_user_info {
        private String created_at;

        public int getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        private int is_followed;
        private String user_name;
        private String signiture;
        private int user_type;
        /**
         * gender is a String, while user_type and is_blocked are ints. None of them is limited to
         * a fixed set of values in this class.
         */
        private String gender;
        private String updated_at;
        private String last_login_date;
        private String last_login_ip;
        private int id;
        private String user_mobile;
        private String user_photo;
        private String user_photo_url;
        private int is_blocked;

        public String getSigniture() {
            return signiture;
        }

        public void setSigniture(String signiture) {
            this.signiture = signiture;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public int getUser_type() {
            return user_type;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getGender() {
            return gender;
        }


        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public void setUser_photo_url(String user_photo_url) {
            this.user_photo_url = user_photo_url;
        }

        public String getUser_photo_url() {
            return user_photo_url;
        }

        public void setIs_blocked(int is_blocked) {
            this.is_blocked = is_blocked;
        }

        public int getIs_blocked() {
            return is_blocked;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return created_at;
        }


        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }


        public void setLast_login_date(String last_login_date) {
            this.last_login_date = last_login_date;
        }

        public String getLast_login_date() {
            return last_login_date;
        }

        public void setLast_login_ip(String last_login_ip) {
            this.last_login_ip = last_login_ip;
        }

        public String getLast_login_ip() {
            return last_login_ip;
        }

    }

}
