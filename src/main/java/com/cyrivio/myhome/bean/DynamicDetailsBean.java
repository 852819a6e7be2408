/*
 * Holds the detail payload of an activity. The outer object carries one Data, and Data carries the
 * activity's own fields plus lists of Images, Dynamics and Comment entries. Each Dynamics or
 * Comment entry points to an Entity_user_info author, an Entity_statistic with counters, an
 * Entity_extra whose From names a source, and a Publish_time. Every nested type is a non-static
 * inner class, so each instance is tied to an enclosing DynamicDetailsBean and must be created
 * through one. No method computes anything: each accessor reads or writes one field, with no
 * copying and no null checks.
 */
package com.cyrivio.myhome.bean;

import java.util.List;

public class DynamicDetailsBean extends BaseBean {
    /**
     * Only field added to BaseBean. getData returns it as stored, so callers must handle null when
     * nothing was set.
     */
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Counters for one Dynamics or Comment entry, all kept as Strings. Callers must parse them
     * before any arithmetic, and a non-numeric value would fail there rather than here.
     */
    public class Entity_statistic {
        private String thumb_up;
        private String read;
        private String comment;

        public void setThumb_up(String thumb_up) {
            this.thumb_up = thumb_up;
        }

        public String getThumb_up() {
            return thumb_up;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public String getRead() {
            return read;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getComment() {
            return comment;
        }

    }

    /**
     * Author profile attached to each Dynamics and Comment entry; every accessor passes its field
     * through unchanged.
     */
    public class Entity_user_info {
        /**
         * id is an int here, while the entity_id of Dynamics and Comment is a String.
         */
        private int id;
        private String user_name;
        private int user_type;
        private int gender;
        private String user_mobile;
        private String user_photo;
        /**
         * user_photo and user_photo_url are independent fields; setting one does not change the
         * other.
         */
        private String user_photo_url;
        /**
         * is_blocked, like user_type and gender, is a bare int with no constants or range checks
         * in this class.
         */
        private int is_blocked;
        /**
         * created_at is a plain String while updated_at below is an Updated_at object with
         * separate date and timezone parts, so the two timestamps need different handling.
         */
        private String created_at;
        private Updated_at updated_at;
        private String last_login_date;
        private String last_login_ip;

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

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getGender() {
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

        public void setUpdated_at(Updated_at updated_at) {
            this.updated_at = updated_at;
        }

        public Updated_at getUpdated_at() {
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

    /**
     * Timestamp split into date text, a numeric timezone_type and a timezone name. Publish_time
     * has the same three fields, but the two classes are unrelated types and cannot be swapped.
     */
    public class Updated_at {
        private String date;
        private int timezone_type;
        private String timezone;

        public void setDate(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
        }

        public void setTimezone_type(int timezone_type) {
            this.timezone_type = timezone_type;
        }

        public int getTimezone_type() {
            return timezone_type;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public String getTimezone() {
            return timezone;
        }

    }

    /**
     * Activity record at the root of the payload. Enrollment figures are ints while comments,
     * reads and thumb_up are Strings, so the two groups of counters are read differently.
     */
    public class Data {
        private int id;
        private String activity_title;
        private String activity_brief;
        private int activity_owner;
        private String activity_address;
        /**
         * activity_content, activity_information and activity_pre_information are separate text
         * fields; no method combines them.
         */
        private String activity_content;
        private String activity_information;
        private String activity_pre_information;
        /**
         * Coordinates are Strings; a caller that needs numbers must parse them itself.
         */
        private String longitude;
        private String latitude;
        /**
         * preahref, pretexthref, sucahref and suctexthref are independent Strings with one getter
         * and one setter each; no method links them.
         */
        private String preahref;
        private String pretexthref;
        private String sucahref;
        private String suctexthref;
        /**
         * Begin and end times for the activity and for enrollment are Strings; nothing here parses
         * them or checks that a begin time precedes its end time.
         */
        private String activity_begin_time;
        private String activity_end_time;
        private int activity_publisher;
        private String enroll_begin_time;
        private String enroll_finish_time;
        /**
         * enroll_limit, pre_enroll and real_enroll are ints; nothing here compares the enrolled
         * counts with the limit.
         */
        private int enroll_limit;
        /**
         * activity_status is a bare int; this class defines no constants for its values.
         */
        private int activity_status;
        private int pre_enroll;
        private int real_enroll;
        private String activity_enroll_type;
        private String takeone;
        /**
         * activity_tags is a single String and is not split into separate tags here.
         */
        private String activity_tags;
        private String created_at;
        /**
         * Unlike Entity_user_info.updated_at, this updated_at is a plain String.
         */
        private String updated_at;
        private String publish_at;
        private String down_at;
        /**
         * comments and reads are Strings, while the comment field below is a list of Comment
         * entries; the two names differ by one letter.
         */
        private String comments;
        private String reads;
        /**
         * images, dynamics and comment are lists that the getters return and the setters store by
         * reference, so changes made through a returned list show up in this object.
         */
        private List<Images> images;
        private String thumb_up;
        private List<Dynamics> dynamics;
        private List<Comment> comment;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_brief(String activity_brief) {
            this.activity_brief = activity_brief;
        }

        public String getActivity_brief() {
            return activity_brief;
        }

        public void setActivity_owner(int activity_owner) {
            this.activity_owner = activity_owner;
        }

        public int getActivity_owner() {
            return activity_owner;
        }

        public void setActivity_address(String activity_address) {
            this.activity_address = activity_address;
        }

        public String getActivity_address() {
            return activity_address;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setActivity_content(String activity_content) {
            this.activity_content = activity_content;
        }

        public String getActivity_content() {
            return activity_content;
        }

        public void setActivity_information(String activity_information) {
            this.activity_information = activity_information;
        }

        public String getActivity_information() {
            return activity_information;
        }

        public void setActivity_pre_information(String activity_pre_information) {
            this.activity_pre_information = activity_pre_information;
        }

        public String getActivity_pre_information() {
            return activity_pre_information;
        }

        public void setActivity_begin_time(String activity_begin_time) {
            this.activity_begin_time = activity_begin_time;
        }

        public String getActivity_begin_time() {
            return activity_begin_time;
        }

        public void setActivity_end_time(String activity_end_time) {
            this.activity_end_time = activity_end_time;
        }

        public String getActivity_end_time() {
            return activity_end_time;
        }

        public void setActivity_publisher(int activity_publisher) {
            this.activity_publisher = activity_publisher;
        }

        public int getActivity_publisher() {
            return activity_publisher;
        }

        public void setEnroll_begin_time(String enroll_begin_time) {
            this.enroll_begin_time = enroll_begin_time;
        }

        public String getEnroll_begin_time() {
            return enroll_begin_time;
        }

        public void setEnroll_finish_time(String enroll_finish_time) {
            this.enroll_finish_time = enroll_finish_time;
        }

        public String getEnroll_finish_time() {
            return enroll_finish_time;
        }

        public void setEnroll_limit(int enroll_limit) {
            this.enroll_limit = enroll_limit;
        }

        public int getEnroll_limit() {
            return enroll_limit;
        }

        public void setActivity_status(int activity_status) {
            this.activity_status = activity_status;
        }

        public int getActivity_status() {
            return activity_status;
        }

        public void setPre_enroll(int pre_enroll) {
            this.pre_enroll = pre_enroll;
        }

        public int getPre_enroll() {
            return pre_enroll;
        }

        public void setReal_enroll(int real_enroll) {
            this.real_enroll = real_enroll;
        }

        public int getReal_enroll() {
            return real_enroll;
        }

        public void setActivity_enroll_type(String activity_enroll_type) {
            this.activity_enroll_type = activity_enroll_type;
        }

        public String getActivity_enroll_type() {
            return activity_enroll_type;
        }

        public void setTakeone(String takeone) {
            this.takeone = takeone;
        }

        public String getTakeone() {
            return takeone;
        }

        public void setActivity_tags(String activity_tags) {
            this.activity_tags = activity_tags;
        }

        public String getActivity_tags() {
            return activity_tags;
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

        public void setPublish_at(String publish_at) {
            this.publish_at = publish_at;
        }

        public String getPublish_at() {
            return publish_at;
        }

        public void setDown_at(String down_at) {
            this.down_at = down_at;
        }

        public String getDown_at() {
            return down_at;
        }

        public void setPreahref(String preahref) {
            this.preahref = preahref;
        }

        public String getPreahref() {
            return preahref;
        }

        public void setPretexthref(String pretexthref) {
            this.pretexthref = pretexthref;
        }

        public String getPretexthref() {
            return pretexthref;
        }

        public void setSucahref(String sucahref) {
            this.sucahref = sucahref;
        }

        public String getSucahref() {
            return sucahref;
        }

        public void setSuctexthref(String suctexthref) {
            this.suctexthref = suctexthref;
        }

        public String getSuctexthref() {
            return suctexthref;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getComments() {
            return comments;
        }

        public void setReads(String reads) {
            this.reads = reads;
        }

        public String getReads() {
            return reads;
        }

        public void setImages(List<Images> images) {
            this.images = images;
        }

        public List<Images> getImages() {
            return images;
        }

        public void setThumb_up(String thumb_up) {
            this.thumb_up = thumb_up;
        }

        public String getThumb_up() {
            return thumb_up;
        }

        public void setDynamics(List<Dynamics> dynamics) {
            this.dynamics = dynamics;
        }

        public List<Dynamics> getDynamics() {
            return dynamics;
        }

        public void setComment(List<Comment> comment) {
            this.comment = comment;
        }

        public List<Comment> getComment() {
            return comment;
        }

    }

    /**
     * One feed entry attached to the activity. Its entity_id is a String here but an int in From,
     * so ids taken from the two places need conversion before they can be compared.
     */
    public class Dynamics {
        private String entity_id;
        /**
         * Read through getEntity_editable rather than an is-prefixed getter.
         */
        private boolean entity_editable;
        private Entity_user_info entity_user_info;
        private String entity_title;
        private String entity_brief;
        /**
         * entity_type is a bare int; this class defines no constants for it.
         */
        private int entity_type;
        /**
         * Photo list of plain strings, stored and returned without copying.
         */
        private List<String> entity_photos;
        private Entity_statistic entity_statistic;
        private Entity_extra entity_extra;
        /**
         * publish_time is an object, not a String; its date, timezone_type and timezone parts are
         * read separately.
         */
        private Publish_time publish_time;

        public void setEntity_type(int entity_type) {
            this.entity_type = entity_type;
        }

        public int getEntity_type() {
            return entity_type;
        }

        public void setEntity_id(String entity_id) {
            this.entity_id = entity_id;
        }

        public String getEntity_id() {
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

        public void setPublish_time(Publish_time publish_time) {
            this.publish_time = publish_time;
        }

        public Publish_time getPublish_time() {
            return publish_time;
        }

    }

    /**
     * One image entry with two independent String fields; image_list holds a single String, not a
     * list.
     */
    public class Images {
        private String image_list;
        private String activity_surface;

        public void setImage_list(String image_list) {
            this.image_list = image_list;
        }

        public String getImage_list() {
            return image_list;
        }

        public void setActivity_surface(String activity_surface) {
            this.activity_surface = activity_surface;
        }

        public String getActivity_surface() {
            return activity_surface;
        }

    }

    /**
     * Source reference carried inside Entity_extra: a label, an int type, an int entity_id and a
     * title.
     */
    public class From {
        private String label;
        private int type;
        private int entity_id;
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
     * Wrapper around a single From. Reaching an entry's source takes getEntity_extra().getFrom(),
     * and either step may return null.
     */
    public class Entity_extra {
        private From from;

        public void setFrom(From from) {
            this.from = from;
        }

        public From getFrom() {
            return from;
        }

    }

    /**
     * Same fields and accessors as Dynamics, but a separate type, so a Comment cannot be passed
     * where a Dynamics is expected, and changing one class does not change the other.
     */
    public class Comment {
        private String entity_id;
        private boolean entity_editable;
        private Entity_user_info entity_user_info;
        private String entity_title;
        private String entity_brief;
        private int entity_type;
        private List<String> entity_photos;
        private Entity_statistic entity_statistic;
        private Entity_extra entity_extra;
        private Publish_time publish_time;

        public void setEntity_type(int entity_type) {
            this.entity_type = entity_type;
        }

        public int getEntity_type() {
            return entity_type;
        }

        public void setEntity_id(String entity_id) {
            this.entity_id = entity_id;
        }

        public String getEntity_id() {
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

        public void setPublish_time(Publish_time publish_time) {
            this.publish_time = publish_time;
        }

        public Publish_time getPublish_time() {
            return publish_time;
        }
    }

    /**
     * Same three fields as Updated_at; Dynamics and Comment use it for their publish time.
     */
    public class Publish_time {
        private String date;
        private int timezone_type;
        private String timezone;

        public void setDate(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
        }

        public void setTimezone_type(int timezone_type) {
            this.timezone_type = timezone_type;
        }

        public int getTimezone_type() {
            return timezone_type;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public String getTimezone() {
            return timezone;
        }
    }
}
