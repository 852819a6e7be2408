/*
 * Describes the life-circle topic detail response: a list of Data records, each holding the
 * topic's own fields, one nested Search_info entry and a list of Join_user records. Search_info in
 * turn points at Entity_user_info, Entity_statistic and Entity_extra. All nested types are plain
 * holders of fields with paired getters and setters, and none of them computes, checks or copies
 * anything. They are non-static inner classes, so creating one with new needs an enclosing
 * LifeTopicDetailBean instance. Every field reads null, 0 or false until a setter runs.
 */
package com.cyrivio.myhome.bean;

import java.util.List;

/**
 * @Description 生活圈话题详情Bean
 */

public class LifeTopicDetailBean extends BaseBean {


    /**
     * The list of topic records and the only field this class adds to BaseBean. It stays null
     * until set, so callers must check it before iterating.
     */
    private List<Data> data;

    /**
     * Returns the stored list itself, so changes made through it show in the bean.
     */
    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Holds three int counters for an entity, named thumb_up, read and comment. Each is 0 until
     * set, which cannot be told apart from a real zero.
     */
    public class Entity_statistic {
        private int thumb_up;
        private int read;
        private int comment;

        /**
         * Setters store values as given with no bound or sign check, so a negative count is kept
         * as is.
         */
        public void setThumb_up(int thumb_up) {
            this.thumb_up = thumb_up;
        }

        public int getThumb_up() {
            return thumb_up;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public int getRead() {
            return read;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getComment() {
            return comment;
        }

    }

    /**
     * User record nested in Search_info. It differs from Join_user: id and gender are int here but
     * String there, and only this type carries the device_name, device_os_version, device_udid and
     * device_jpush_id fields. Code copying between the two types must convert those fields and
     * drop the device ones.
     */
    public class Entity_user_info {
        private int id;
        private String user_name;
        private String real_name;
        private int user_type;
        private int gender;
        /**
         * Birthday and the other date-like fields are kept as Strings; nothing in this class
         * parses or validates them.
         */
        private String birthday;
        private String user_mobile;
        /**
         * user_photo and user_photo_url are two separate strings; nothing here derives one from
         * the other or falls back between them.
         */
        private String user_photo;
        private String reg_from;
        /**
         * tags and extend_photos are arrays, while extend_photo_urls is a List. Each getter hands
         * back the same array or list, so writes through it change this object.
         */
        private String[] tags;
        private String user_photo_url;
        /**
         * Kept as an int rather than a boolean, so callers compare numbers; this class gives no
         * meaning to any value.
         */
        private int is_blocked;
        /**
         * created_at, updated_at and last_login_date are stored as raw strings with no ordering or
         * format enforced.
         */
        private String created_at;
        private String updated_at;
        private String last_login_date;
        private String last_login_ip;
        private String v_entitle;
        private String link;
        private String v_name;
        /**
         * The accessors keep the same spelling, getSigniture and setSigniture, so any rename must
         * change the field and both methods together.
         */
        private String signiture;
        private String content;
        private String[] extend_photos;
        private List<String> extend_photo_urls;
        /**
         * background_img and user_bg_url are independent strings; setting one leaves the other
         * untouched.
         */
        private String background_img;
        private String user_bg_url;
        private String device_name;
        private String device_os_version;
        private String device_udid;
        private String device_jpush_id;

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

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public int getUser_type() {
            return user_type;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getGender() {
            return gender;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthday() {
            return birthday;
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

        public void setReg_from(String reg_from) {
            this.reg_from = reg_from;
        }

        public String getReg_from() {
            return reg_from;
        }

        public void setTags(String[] tags) {
            this.tags = tags;
        }

        public String[] getTags() {
            return tags;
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

        public void setV_entitle(String v_entitle) {
            this.v_entitle = v_entitle;
        }

        public String getV_entitle() {
            return v_entitle;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLink() {
            return link;
        }

        public void setV_name(String v_name) {
            this.v_name = v_name;
        }

        public String getV_name() {
            return v_name;
        }

        public void setSigniture(String signiture) {
            this.signiture = signiture;
        }

        public String getSigniture() {
            return signiture;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setExtend_photos(String[] extend_photos) {
            this.extend_photos = extend_photos;
        }

        public String[] getExtend_photos() {
            return extend_photos;
        }

        public void setExtend_photo_urls(List<String> extend_photo_urls) {
            this.extend_photo_urls = extend_photo_urls;
        }

        public List<String> getExtend_photo_urls() {
            return extend_photo_urls;
        }

        public void setBackground_img(String background_img) {
            this.background_img = background_img;
        }

        public String getBackground_img() {
            return background_img;
        }

        public void setUser_bg_url(String user_bg_url) {
            this.user_bg_url = user_bg_url;
        }

        public String getUser_bg_url() {
            return user_bg_url;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_os_version(String device_os_version) {
            this.device_os_version = device_os_version;
        }

        public String getDevice_os_version() {
            return device_os_version;
        }

        public void setDevice_udid(String device_udid) {
            this.device_udid = device_udid;
        }

        public String getDevice_udid() {
            return device_udid;
        }

        public void setDevice_jpush_id(String device_jpush_id) {
            this.device_jpush_id = device_jpush_id;
        }

        public String getDevice_jpush_id() {
            return device_jpush_id;
        }

    }

    /**
     * Search entry attached to a Data record. It identifies an entity by the entity_type and
     * entity_id pair and bundles its author, statistics, extra text, photo list and publish time.
     */
    public class Search_info {
        private int entity_type;
        private int entity_id;
        /**
         * The only boolean field among all the nested types here; it reads false until set.
         */
        private boolean entity_editable;
        /**
         * The nested entity_user_info, entity_statistic and entity_extra objects stay null until
         * set, so reading a counter requires checking getEntity_statistic() first.
         */
        private Entity_user_info entity_user_info;
        private String entity_title;
        private String entity_brief;
        /**
         * A null list and an empty list are distinct states here; callers must handle both before
         * reading the first photo.
         */
        private List<String> entity_photos;
        private Entity_statistic entity_statistic;
        private Entity_extra entity_extra;
        /**
         * Kept as a String like the other timestamps; nothing here parses it or orders entries by
         * it.
         */
        private String publish_time;
        /**
         * An int rather than a boolean; this class attaches no meaning to its values.
         */
        private int is_thumbed;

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
     * Wrapper around a single sentence string, reached through Search_info.getEntity_extra().
     */
    public class Entity_extra {
        private String sentence;

        public void setSentence(String sentence) {
            this.sentence = sentence;
        }

        public String getSentence() {
            return sentence;
        }

    }

    /**
     * Participant record listed in Data.join_user. It repeats most Entity_user_info fields, but
     * with id and gender as String and without the device fields, so the two types are not
     * interchangeable.
     */
    public class Join_user {
        /**
         * A String id, whereas Entity_user_info and Data use int ids. The int 12 and the string
         * "12" are not equal under equals, so comparisons across these types need a conversion
         * first.
         */
        private String id;
        private String user_name;
        private String real_name;
        private int user_type;
        /**
         * gender is a String here but an int in Entity_user_info.
         */
        private String gender;
        private String birthday;
        private String user_mobile;
        private String user_photo;
        private String reg_from;
        /**
         * As in Entity_user_info, tags and extend_photos are arrays returned by reference.
         */
        private String[] tags;
        private String user_photo_url;
        private int is_blocked;
        private String created_at;
        private String updated_at;
        private String last_login_date;
        private String last_login_ip;
        private String v_entitle;
        private String link;
        private String v_name;
        private String signiture;
        private String content;
        private String[] extend_photos;
        private List<String> extend_photo_urls;
        private String background_img;
        private String user_bg_url;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getReal_name() {
            return real_name;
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

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthday() {
            return birthday;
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

        public void setReg_from(String reg_from) {
            this.reg_from = reg_from;
        }

        public String getReg_from() {
            return reg_from;
        }

        public void setTags(String[] tags) {
            this.tags = tags;
        }

        public String[] getTags() {
            return tags;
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

        public void setV_entitle(String v_entitle) {
            this.v_entitle = v_entitle;
        }

        public String getV_entitle() {
            return v_entitle;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLink() {
            return link;
        }

        public void setV_name(String v_name) {
            this.v_name = v_name;
        }

        public String getV_name() {
            return v_name;
        }

        public void setSigniture(String signiture) {
            this.signiture = signiture;
        }

        public String getSigniture() {
            return signiture;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setExtend_photos(String[] extend_photos) {
            this.extend_photos = extend_photos;
        }

        public String[] getExtend_photos() {
            return extend_photos;
        }

        public void setExtend_photo_urls(List<String> extend_photo_urls) {
            this.extend_photo_urls = extend_photo_urls;
        }

        public List<String> getExtend_photo_urls() {
            return extend_photo_urls;
        }

        public void setBackground_img(String background_img) {
            this.background_img = background_img;
        }

        public String getBackground_img() {
            return background_img;
        }

        public void setUser_bg_url(String user_bg_url) {
            this.user_bg_url = user_bg_url;
        }

        public String getUser_bg_url() {
            return user_bg_url;
        }

    }

    /**
     * One topic record: identifiers, title, content, tags, three image fields, counters and
     * timestamps, plus the nested search_info entry and join_user list.
     */
    public class Data {
        private int id;
        private int user_id;
        private int admin_user_id;
        private String topic_title;
        private String topic_content;
        private List<String> topic_tags;
        /**
         * cover_img, list_img and list_img_single are three separate strings; there is no fallback
         * between them when one is null.
         */
        private String cover_img;
        private String list_img;
        private String list_img_single;
        /**
         * An int whose values are not interpreted anywhere in this class.
         */
        private int state;
        /**
         * topic_pv, praise_num, joined_num and comment_num are plain int counters, 0 until set.
         * Nothing here keeps joined_num in step with the size of join_user, or the counters with
         * search_info's statistics.
         */
        private int topic_pv;
        private int praise_num;
        private int joined_num;

        /**
         * These accessors sit between field declarations; Java field order does not affect
         * behaviour, and comment_num and the fields after it are declared below.
         */
        public int getJoined_num() {
            return joined_num;
        }

        public void setJoined_num(int joined_num) {
            this.joined_num = joined_num;
        }

        private int comment_num;
        private String created_at;
        private String updated_at;
        /**
         * Held apart from topic_content; this class does not derive one from the other.
         */
        private String content_clean;
        private String img_url;
        /**
         * author and user_photo are flat strings, independent of the user object inside
         * search_info.
         */
        private String author;
        private String user_photo;
        /**
         * A single nested Search_info rather than a list; null until set.
         */
        private Search_info search_info;
        /**
         * List of participants; it is null until set, and the getter returns this same list.
         */
        private List<Join_user> join_user;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setAdmin_user_id(int admin_user_id) {
            this.admin_user_id = admin_user_id;
        }

        public int getAdmin_user_id() {
            return admin_user_id;
        }

        public void setTopic_title(String topic_title) {
            this.topic_title = topic_title;
        }

        public String getTopic_title() {
            return topic_title;
        }

        public void setTopic_content(String topic_content) {
            this.topic_content = topic_content;
        }

        public String getTopic_content() {
            return topic_content;
        }

        /**
         * Topic tags are a List<String>, unlike the String[] tags arrays in the user types.
         */
        public void setTopic_tags(List<String> topic_tags) {
            this.topic_tags = topic_tags;
        }

        public List<String> getTopic_tags() {
            return topic_tags;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setList_img(String list_img) {
            this.list_img = list_img;
        }

        public String getList_img() {
            return list_img;
        }

        public void setList_img_single(String list_img_single) {
            this.list_img_single = list_img_single;
        }

        public String getList_img_single() {
            return list_img_single;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public void setTopic_pv(int topic_pv) {
            this.topic_pv = topic_pv;
        }

        public int getTopic_pv() {
            return topic_pv;
        }

        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public int getComment_num() {
            return comment_num;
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

        public void setContent_clean(String content_clean) {
            this.content_clean = content_clean;
        }

        public String getContent_clean() {
            return content_clean;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthor() {
            return author;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public void setSearch_info(Search_info search_info) {
            this.search_info = search_info;
        }

        public Search_info getSearch_info() {
            return search_info;
        }

        public void setJoin_user(List<Join_user> join_user) {
            this.join_user = join_user;
        }

        public List<Join_user> getJoin_user() {
            return join_user;
        }

    }

}
