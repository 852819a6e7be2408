/*
 * Holds the details of one activity as nested plain objects. The outer bean carries a code, a
 * message and one Data object. Data carries the activity's text, times, counts and location, plus
 * lists of Comment and Dynamics entries. Those entries point to Entity_user_info, Entity_statistic
 * and Entity_extra/From objects. Every class only stores values through getter and setter pairs,
 * with no checks or conversion, and fields keep Java's defaults (0, false, null) until set. All
 * nested classes except Dynamics are inner classes, so creating them with new needs an existing
 * LifeActiveDetailsBean (outer.new Comment()), while Dynamics can be built on its own.
 */
package com.cyrivio.myhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动详情
 */
public class LifeActiveDetailsBean implements Serializable {
    /**
     * Kept as a String, so any status value must be compared as text or parsed first; it stays
     * null until setCode is called.
     */
    private String code;
    /**
     * The single payload object; it is null until setData is called, so a chain such as
     * getData().getId() on an unfilled bean throws NullPointerException.
     */
    private LifeActiveDetailsBean.Data data;
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public void setData(LifeActiveDetailsBean.Data data) {
        this.data = data;
    }

    public LifeActiveDetailsBean.Data getData() {
        return this.data;
    }

    /**
     * One entry of Data.comment. As an inner class it holds a hidden reference to its enclosing
     * LifeActiveDetailsBean, and serializing it writes that bean out too. Unlike Dynamics, it
     * types entity_type as int and publish_time as a Publish_time object, so entries cannot be
     * copied between the two lists without converting those fields.
     */
    public class Comment implements Serializable {
        private String entity_brief;
        private boolean entity_editable;
        private LifeActiveDetailsBean.Entity_extra entity_extra;
        private String entity_id;
        /**
         * The list is stored and handed back as the same object, so a caller that changes the
         * returned list changes this comment's data; it is null when never set.
         */
        private List<String> entity_photos;
        private LifeActiveDetailsBean.Entity_statistic entity_statistic;
        private String entity_title;
        /**
         * Primitive int, so a missing value reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int entity_type;
        private LifeActiveDetailsBean.Entity_user_info entity_user_info;
        /**
         * Structured time (date text, timezone name and timezone_type) rather than the plain
         * String used by Dynamics.publish_time.
         */
        private LifeActiveDetailsBean.Publish_time publish_time;

        public void setEntity_type(int entity_type) {
            this.entity_type = entity_type;
        }

        public int getEntity_type() {
            return this.entity_type;
        }

        public void setEntity_id(String entity_id) {
            this.entity_id = entity_id;
        }

        public String getEntity_id() {
            return this.entity_id;
        }

        public void setEntity_editable(boolean entity_editable) {
            this.entity_editable = entity_editable;
        }

        public boolean getEntity_editable() {
            return this.entity_editable;
        }

        public void setEntity_user_info(LifeActiveDetailsBean.Entity_user_info entity_user_info) {
            this.entity_user_info = entity_user_info;
        }

        public LifeActiveDetailsBean.Entity_user_info getEntity_user_info() {
            return this.entity_user_info;
        }

        public void setEntity_title(String entity_title) {
            this.entity_title = entity_title;
        }

        public String getEntity_title() {
            return this.entity_title;
        }

        public void setEntity_brief(String entity_brief) {
            this.entity_brief = entity_brief;
        }

        public String getEntity_brief() {
            return this.entity_brief;
        }

        public void setEntity_photos(List<String> entity_photos) {
            this.entity_photos = entity_photos;
        }

        public List<String> getEntity_photos() {
            return this.entity_photos;
        }

        public void setEntity_statistic(LifeActiveDetailsBean.Entity_statistic entity_statistic) {
            this.entity_statistic = entity_statistic;
        }

        public LifeActiveDetailsBean.Entity_statistic getEntity_statistic() {
            return this.entity_statistic;
        }

        public void setEntity_extra(LifeActiveDetailsBean.Entity_extra entity_extra) {
            this.entity_extra = entity_extra;
        }

        public LifeActiveDetailsBean.Entity_extra getEntity_extra() {
            return this.entity_extra;
        }

        public void setPublish_time(LifeActiveDetailsBean.Publish_time publish_time) {
            this.publish_time = publish_time;
        }

        public LifeActiveDetailsBean.Publish_time getPublish_time() {
            return this.publish_time;
        }
    }

    /**
     * Timestamp split into three independent parts. The date stays unparsed text, so sorting or
     * formatting needs the caller to parse it together with timezone.
     */
    public class Publish_time implements Serializable {
        private String date;
        private String timezone;
        /**
         * int, so it reads 0 when absent.
         */
        private int timezone_type;

        public void setDate(String date) {
            this.date = date;
        }

        public String getDate() {
            return this.date;
        }

        public void setTimezone_type(int timezone_type) {
            this.timezone_type = timezone_type;
        }

        public int getTimezone_type() {
            return this.timezone_type;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public String getTimezone() {
            return this.timezone;
        }
    }

    /**
     * Source reference reached through Entity_extra.getFrom(). Its entity_id is an int, whereas
     * Comment and Dynamics keep entity_id as a String, so matching them needs a conversion.
     */
    public class From implements Serializable {
        private int entity_id;
        private String label;
        private String title;
        private int type;

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return this.label;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        public void setEntity_id(int entity_id) {
            this.entity_id = entity_id;
        }

        public int getEntity_id() {
            return this.entity_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return this.title;
        }
    }

    /**
     * Wrapper around a single From object, so reading the source takes two null checks:
     * getEntity_extra() and then getFrom().
     */
    public class Entity_extra implements Serializable {
        private LifeActiveDetailsBean.From from;

        public void setFrom(LifeActiveDetailsBean.From from) {
            this.from = from;
        }

        public LifeActiveDetailsBean.From getFrom() {
            return this.from;
        }
    }

    /**
     * Same three fields as Publish_time but a separate type, so the two are not assignable to each
     * other. Entity_user_info keeps its own updated_at as a plain String instead.
     */
    public class Updated_at implements Serializable {
        private String date;
        private String timezone;
        private int timezone_type;

        public void setDate(String date) {
            this.date = date;
        }

        public String getDate() {
            return this.date;
        }

        public void setTimezone_type(int timezone_type) {
            this.timezone_type = timezone_type;
        }

        public int getTimezone_type() {
            return this.timezone_type;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public String getTimezone() {
            return this.timezone;
        }
    }

    /**
     * Author record referenced by both Comment and Dynamics. Every field is an independent value
     * with no derived properties, and created_at, updated_at and last_login_date are raw Strings
     * that callers must parse themselves.
     */
    public class Entity_user_info implements Serializable {
        public String getSigniture() {
            return signiture;
        }

        public void setSigniture(String signiture) {
            this.signiture = signiture;
        }

        /**
         * Field and accessors share the spelling signiture, so callers must use getSigniture and
         * setSigniture exactly as written.
         */
        private String signiture;
        private String created_at;
        private int gender;
        private int id;
        /**
         * An int flag rather than a boolean; 0 is both the default and the value when the data
         * carries 0.
         */
        private int is_blocked;
        private String last_login_date;
        private String last_login_ip;
        private String updated_at;
        private String user_mobile;
        private String user_name;
        private String user_photo;
        private String user_photo_url;
        /**
         * Primitive int like gender and id, so each reads 0 until set.
         */
        private int user_type;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_name() {
            return this.user_name;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public int getUser_type() {
            return this.user_type;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getGender() {
            return this.gender;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        public String getUser_mobile() {
            return this.user_mobile;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        public String getUser_photo() {
            return this.user_photo;
        }

        public void setUser_photo_url(String user_photo_url) {
            this.user_photo_url = user_photo_url;
        }

        public String getUser_photo_url() {
            return this.user_photo_url;
        }

        public void setIs_blocked(int is_blocked) {
            this.is_blocked = is_blocked;
        }

        public int getIs_blocked() {
            return this.is_blocked;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return this.created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return this.updated_at;
        }

        public void setLast_login_date(String last_login_date) {
            this.last_login_date = last_login_date;
        }

        public String getLast_login_date() {
            return this.last_login_date;
        }

        public void setLast_login_ip(String last_login_ip) {
            this.last_login_ip = last_login_ip;
        }

        public String getLast_login_ip() {
            return this.last_login_ip;
        }
    }

    /**
     * Three counters as primitive ints, each 0 until set. The class never increments anything, so
     * a caller updating a count must pass the new total: thumb_up 4 plus one more like means
     * calling setThumb_up(5).
     */
    public class Entity_statistic implements Serializable {
        private int comment;
        private int read;
        private int thumb_up;

        public void setThumb_up(int thumb_up) {
            this.thumb_up = thumb_up;
        }

        public int getThumb_up() {
            return this.thumb_up;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public int getRead() {
            return this.read;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getComment() {
            return this.comment;
        }
    }

    /**
     * The only static nested class here, so new LifeActiveDetailsBean.Dynamics() works without an
     * outer bean and carries no hidden reference to one. It repeats the Comment fields but types
     * entity_type and publish_time as Strings, and adds is_thumbed and currentTime.
     */
    public static class Dynamics implements Serializable {
        private String entity_brief;
        private boolean entity_editable;
        private LifeActiveDetailsBean.Entity_extra entity_extra;
        private String entity_id;
        private List<String> entity_photos;
        private LifeActiveDetailsBean.Entity_statistic entity_statistic;
        private String entity_title;
        private String entity_type;
        private LifeActiveDetailsBean.Entity_user_info entity_user_info;
        private String publish_time;


        /**
         * int, 0 by default; stored and returned unchanged, with no range check.
         */
        private int is_thumbed;
        /**
         * float with no bounds check; it is 0.0f until setCurrentTime is called.
         */
        private float currentTime;

        public float getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(float currentTime) {
            this.currentTime = currentTime;
        }

        public int getIs_thumbed() {
            return is_thumbed;
        }

        public void setIs_thumbed(int is_thumbed) {
            this.is_thumbed = is_thumbed;
        }

        public void setEntity_type(String entity_type) {
            this.entity_type = entity_type;
        }

        public String getEntity_type() {
            return this.entity_type;
        }

        public void setEntity_id(String entity_id) {
            this.entity_id = entity_id;
        }

        public String getEntity_id() {
            return this.entity_id;
        }

        public void setEntity_editable(boolean entity_editable) {
            this.entity_editable = entity_editable;
        }

        public boolean getEntity_editable() {
            return this.entity_editable;
        }

        public void setEntity_user_info(LifeActiveDetailsBean.Entity_user_info entity_user_info) {
            this.entity_user_info = entity_user_info;
        }

        public LifeActiveDetailsBean.Entity_user_info getEntity_user_info() {
            return this.entity_user_info;
        }

        public void setEntity_title(String entity_title) {
            this.entity_title = entity_title;
        }

        public String getEntity_title() {
            return this.entity_title;
        }

        public void setEntity_brief(String entity_brief) {
            this.entity_brief = entity_brief;
        }

        public String getEntity_brief() {
            return this.entity_brief;
        }

        public void setEntity_photos(List<String> entity_photos) {
            this.entity_photos = entity_photos;
        }

        public List<String> getEntity_photos() {
            return this.entity_photos;
        }

        public void setEntity_statistic(LifeActiveDetailsBean.Entity_statistic entity_statistic) {
            this.entity_statistic = entity_statistic;
        }

        public LifeActiveDetailsBean.Entity_statistic getEntity_statistic() {
            return this.entity_statistic;
        }

        public void setEntity_extra(LifeActiveDetailsBean.Entity_extra entity_extra) {
            this.entity_extra = entity_extra;
        }

        public LifeActiveDetailsBean.Entity_extra getEntity_extra() {
            return this.entity_extra;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getPublish_time() {
            return this.publish_time;
        }
    }

    /**
     * Two String fields with no parsing. Data.images is a plain String, not an Images object.
     */
    public class Images implements Serializable {
        private String activity_surface;
        private String image_list;

        public void setImage_list(String image_list) {
            this.image_list = image_list;
        }

        public String getImage_list() {
            return this.image_list;
        }

        public void setActivity_surface(String activity_surface) {
            this.activity_surface = activity_surface;
        }

        public String getActivity_surface() {
            return this.activity_surface;
        }
    }

    /**
     * Main payload: activity text, enrollment settings and counts, times as Strings, coordinates,
     * link strings, and the comment and dynamics lists. Count types are mixed: comments,
     * dynamics_nums and the enrollment numbers are ints, while reads and thumb_up are Strings that
     * need parsing before arithmetic.
     */
    public class Data implements Serializable {

        private String activity_address;
        private String activity_begin_time;
        private String activity_brief;
        private String activity_content;
        private String activity_end_time;
        /**
         * The enrollment ints (activity_enroll_type, enroll_limit, pre_enroll, real_enroll,
         * enroll_status) are stored independently. No method here compares real_enroll with
         * enroll_limit or derives one from another.
         */
        private int activity_enroll_type;
        private String activity_information;
        private int activity_owner;
        private String activity_pre_information;
        private String activity_publisher;
        private int activity_status;
        private String activity_tags;
        private String activity_title;
        /**
         * Comment entries for this activity; null when not set, and getComment returns the same
         * list object.
         */
        private List<LifeActiveDetailsBean.Comment> comment;
        private int comments;
        private String created_at;
        private String down_at;
        /**
         * Because Dynamics is static, entries for this list can be created without an outer
         * LifeActiveDetailsBean.
         */
        private List<LifeActiveDetailsBean.Dynamics> dynamics;
        private String enroll_begin_time;
        private String enroll_finish_time;
        private int enroll_limit;
        private int id;
        private String images;
        /**
         * Coordinates are kept as text. A latitude of "31.2" must go through Double.parseDouble
         * before any numeric use, and that call throws on null or empty text.
         */
        private String latitude;
        private String longitude;
        private int pre_enroll;
        private String preahref;
        private String pretexthref;
        private String publish_at;
        private String publisher_name;
        private String publisher_photo;
        private int real_enroll;
        /**
         * reads and thumb_up are Strings while comments is an int. Adding them needs
         * Integer.parseInt first: reads "12" becomes 12.
         */
        private String reads;
        private String sucahref;
        private String suctexthref;
        private String thumb_up;
        private String updated_at;
        private int takeone;
        /**
         * Stored apart from the dynamics list, so it need not equal dynamics.size(); no method
         * here keeps the two in step.
         */
        private int dynamics_nums;
        private int enroll_status;
        private int dianzan;
        /**
         * The array is returned by reference from getUser_photo and is null until set, so check it
         * before reading length.
         */
        private String[] user_photo;


        public int getDianzan() {
            return dianzan;
        }

        public void setDianzan(int dianzan) {
            this.dianzan = dianzan;
        }

        public int getDynamics_nums() {
            return dynamics_nums;
        }

        public void setDynamics_nums(int dynamics_nums) {
            this.dynamics_nums = dynamics_nums;
        }

        public int getEnroll_status() {
            return enroll_status;
        }

        public void setEnroll_status(int enroll_status) {
            this.enroll_status = enroll_status;
        }

        public String getPublisher_name() {
            return publisher_name;
        }

        public void setPublisher_name(String publisher_name) {
            this.publisher_name = publisher_name;
        }

        public String getPublisher_photo() {
            return publisher_photo;
        }

        public void setPublisher_photo(String publisher_photo) {
            this.publisher_photo = publisher_photo;
        }

        public String[] getUser_photo() {
            return user_photo;
        }

        public void setUser_photo(String[] user_photo) {
            this.user_photo = user_photo;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public String getActivity_title() {
            return this.activity_title;
        }

        public void setActivity_brief(String activity_brief) {
            this.activity_brief = activity_brief;
        }

        public String getActivity_brief() {
            return this.activity_brief;
        }

        public void setActivity_owner(int activity_owner) {
            this.activity_owner = activity_owner;
        }

        public int getActivity_owner() {
            return this.activity_owner;
        }


        public void setActivity_address(String activity_address) {
            this.activity_address = activity_address;
        }

        public String getActivity_address() {
            return this.activity_address;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLongitude() {
            return this.longitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLatitude() {
            return this.latitude;
        }

        public void setActivity_content(String activity_content) {
            this.activity_content = activity_content;
        }

        public String getActivity_content() {
            return this.activity_content;
        }

        public void setActivity_information(String activity_information) {
            this.activity_information = activity_information;
        }

        public String getActivity_information() {
            return this.activity_information;
        }

        public void setActivity_pre_information(String activity_pre_information) {
            this.activity_pre_information = activity_pre_information;
        }

        public String getActivity_pre_information() {
            return this.activity_pre_information;
        }

        public void setActivity_begin_time(String activity_begin_time) {
            this.activity_begin_time = activity_begin_time;
        }

        public String getActivity_begin_time() {
            return this.activity_begin_time;
        }

        public void setActivity_end_time(String activity_end_time) {
            this.activity_end_time = activity_end_time;
        }

        public String getActivity_end_time() {
            return this.activity_end_time;
        }

        public void setActivity_publisher(String activity_publisher) {
            this.activity_publisher = activity_publisher;
        }

        public String getActivity_publisher() {
            return this.activity_publisher;
        }

        public void setEnroll_begin_time(String enroll_begin_time) {
            this.enroll_begin_time = enroll_begin_time;
        }

        public String getEnroll_begin_time() {
            return this.enroll_begin_time;
        }

        public void setEnroll_finish_time(String enroll_finish_time) {
            this.enroll_finish_time = enroll_finish_time;
        }

        public String getEnroll_finish_time() {
            return this.enroll_finish_time;
        }

        public void setEnroll_limit(int enroll_limit) {
            this.enroll_limit = enroll_limit;
        }

        public int getEnroll_limit() {
            return this.enroll_limit;
        }

        public void setActivity_status(int activity_status) {
            this.activity_status = activity_status;
        }

        public int getActivity_status() {
            return this.activity_status;
        }

        public void setPre_enroll(int pre_enroll) {
            this.pre_enroll = pre_enroll;
        }

        public int getPre_enroll() {
            return this.pre_enroll;
        }

        public void setReal_enroll(int real_enroll) {
            this.real_enroll = real_enroll;
        }

        public int getReal_enroll() {
            return this.real_enroll;
        }

        public void setActivity_enroll_type(int activity_enroll_type) {
            this.activity_enroll_type = activity_enroll_type;
        }

        public int getActivity_enroll_type() {
            return this.activity_enroll_type;
        }

        public void setTakeone(int takeone) {
            this.takeone = takeone;
        }

        public int getTakeone() {
            return this.takeone;
        }

        public void setActivity_tags(String activity_tags) {
            this.activity_tags = activity_tags;
        }

        public String getActivity_tags() {
            return this.activity_tags;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return this.created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return this.updated_at;
        }

        public void setPublish_at(String publish_at) {
            this.publish_at = publish_at;
        }

        public String getPublish_at() {
            return this.publish_at;
        }

        public void setDown_at(String down_at) {
            this.down_at = down_at;
        }

        public String getDown_at() {
            return this.down_at;
        }

        public void setPreahref(String preahref) {
            this.preahref = preahref;
        }

        public String getPreahref() {
            return this.preahref;
        }

        public void setPretexthref(String pretexthref) {
            this.pretexthref = pretexthref;
        }

        public String getPretexthref() {
            return this.pretexthref;
        }

        public void setSucahref(String sucahref) {
            this.sucahref = sucahref;
        }

        public String getSucahref() {
            return this.sucahref;
        }

        public void setSuctexthref(String suctexthref) {
            this.suctexthref = suctexthref;
        }

        public String getSuctexthref() {
            return this.suctexthref;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getComments() {
            return this.comments;
        }

        public void setReads(String reads) {
            this.reads = reads;
        }

        public String getReads() {
            return this.reads;
        }

        public void setThumb_up(String thumb_up) {
            this.thumb_up = thumb_up;
        }

        public String getThumb_up() {
            return this.thumb_up;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getImages() {
            return this.images;
        }

        /**
         * The caller's list itself is stored, so later changes to that list show through
         * getDynamics.
         */
        public void setDynamics(List<LifeActiveDetailsBean.Dynamics> dynamics) {
            this.dynamics = dynamics;
        }

        public List<LifeActiveDetailsBean.Dynamics> getDynamics() {
            return this.dynamics;
        }

        public void setComment(List<LifeActiveDetailsBean.Comment> comment) {
            this.comment = comment;
        }

        public List<LifeActiveDetailsBean.Comment> getComment() {
            return this.comment;
        }
    }
}
