/*
 * Models a paged list of messages as a tree of plain holders. The outer object wraps a DataParent,
 * which carries paging numbers and a list of Data entries. Each Data can point to a sender
 * From_user and a Target_object, whose Entity_extra holds a From that repeats the target shape one
 * level down and ends in a single sentence string. Almost every member only stores and returns a
 * value; getMessage_desc and getFrom_user are the two that reshape what they return. Only
 * brandLevel names its JSON key (IsBrand) for Gson, so under Gson's default naming the other
 * fields match by their own names.
 */
package com.cyrivio.myhome.me.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

/**
 * data starts null and is set only through setData or reflection, so getData() can return null and
 * callers have to check it before reading a page.
 */
public class MyMessageListBean extends BaseBean {

    private DataParent data;

    public DataParent getData() {
        return data;
    }

    public void setData(DataParent data) {
        this.data = data;
    }

    /**
     * One page of results: paging integers and URL strings next to the list of entries. The class
     * is non-static, so code that builds one needs an enclosing MyMessageListBean instance, as in
     * outer.new DataParent().
     */
    public class DataParent {
        /**
         * The paging integers are never checked against each other. An absent value stays at
         * Java's default of 0, so a 0 here can't be told apart from a real zero.
         */
        private int current_page;
        private int from;
        private int last_page;
        /**
         * next_page_url and prev_page_url stay null when unset. No empty-string default is put in
         * their place.
         */
        private String next_page_url;
        private String path;
        private int per_page;
        private String prev_page_url;
        private int to;
        private int total;
        /**
         * The entry list stays null when unset; no empty list is substituted, so loops over
         * getData() need a null check first.
         */
        private List<Data> data;

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes entries
         * changes this page as well.
         */
        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public int getLast_page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public String getNext_page_url() {
            return next_page_url;
        }

        public void setNext_page_url(String next_page_url) {
            this.next_page_url = next_page_url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getPer_page() {
            return per_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public String getPrev_page_url() {
            return prev_page_url;
        }

        public void setPrev_page_url(String prev_page_url) {
            this.prev_page_url = prev_page_url;
        }

        public int getTo() {
            return to;
        }

        public void setTo(int to) {
            this.to = to;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * One message entry with flat fields plus two nested objects. Several fields (id,
     * content_state, is_box, is_read_box, im_user_name, image_url, user_photo, user_type) have
     * getters but no setters. Outside MyMessageListBean they can only be filled by reflection,
     * such as Gson's.
     */
    public class Data {
        private int from_user_id;

        /**
         * Returns is_read_box as received, with no conversion or inversion. Java allows a method
         * to read a field that is declared further down the class body.
         */
        public int getBoxUnread() {
            return is_read_box;
        }

        /**
         * content_state is returned raw and may be null, unlike message_desc, which is normalised.
         */
        public String getContent_state() {
            return content_state;
        }

        private int to_user_id;
        /**
         * id is a String, while from_user_id, to_user_id and object_id are ints, so comparing an
         * id with those numbers needs an explicit conversion.
         */
        private String id;
        private String content_state;
        private int is_box;
        private int is_read_box;
        private String im_user_name;
        private String image_url;
        private String updated_at;
        /**
         * message_type and object_type are plain ints with no constants or checks here; a missing
         * value reads as 0.
         */
        private int message_type;
        private String message_title;
        private String message_desc;
        private int object_type;
        private String user_photo;
        private int object_id;
        private String redirect_url;
        private String state;
        private int is_read;
        private String created_at;
        /**
         * from_user may stay null; getFrom_user hides that by handing out a blank object.
         */
        private From_user from_user;
        /**
         * target_object has no such fallback, so getTarget_object can return null.
         */
        private Target_object target_object;
        /**
         * count and user_type default to 0 when absent. count is the only one of them that can be
         * changed through a setter.
         */
        private int count;
        private int user_type;

        public String getId() {
            return id;
        }

        public int getIs_box() {
            return is_box;
        }

        public void setFrom_user_id(int from_user_id) {
            this.from_user_id = from_user_id;
        }

        public int getFrom_user_id() {
            return from_user_id;
        }

        public void setTo_user_id(int to_user_id) {
            this.to_user_id = to_user_id;
        }

        public int getTo_user_id() {
            return to_user_id;
        }

        public void setMessage_type(int message_type) {
            this.message_type = message_type;
        }

        public int getMessage_type() {
            return message_type;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }

        public String getMessage_title() {
            return message_title;
        }

        public void setMessage_desc(String message_desc) {
            this.message_desc = message_desc;
        }

        /**
         * Never returns null: null or "" becomes "", and anything else is trimmed, so "  hi "
         * gives "hi". A string of spaces such as "   " passes the emptiness test and then trims to
         * "".
         */
        public String getMessage_desc() {

            // TextUtils.isEmpty treats both null and a zero-length string as empty, so one check
            // covers both cases before trim() is called.
            if (TextUtils.isEmpty(message_desc)) {
                return "";
            }

            return message_desc.trim();
        }

        public void setObject_type(int object_type) {
            this.object_type = object_type;
        }

        public int getObject_type() {
            return object_type;
        }

        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }

        public int getObject_id() {
            return object_id;
        }

        public void setRedirect_url(String redirect_url) {
            this.redirect_url = redirect_url;
        }

        public String getRedirect_url() {
            return redirect_url;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public int getIs_read() {
            return is_read;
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

        public void setFrom_user(From_user from_user) {
            this.from_user = from_user;
        }

        /**
         * Returns a new blank From_user when none is stored, so chained reads like
         * getFrom_user().getUser_name() don't throw. The blank object is not kept, so each call
         * makes another one, and setters called on it are lost; its id is 0 and its strings are
         * null.
         */
        public From_user getFrom_user() {
            return from_user != null ? from_user : new From_user();
        }

        public void setTarget_object(Target_object target_object) {
            this.target_object = target_object;
        }

        /**
         * Unlike getFrom_user, this returns the stored reference directly, and that reference may
         * be null.
         */
        public Target_object getTarget_object() {
            return target_object;
        }

        /**
         * The camelCase getter names do not affect how values are filled; only field names and
         * annotations take part in Gson's matching.
         */
        public String getImageUrl() {
            return image_url;
        }

        public String getUserPhoto() {
            return user_photo;
        }

        public int getUserType() {
            return user_type;
        }

        public int getCount() {
            return count;
        }

        /**
         * count is the one setter among these display fields, so code can change it after parsing
         * without a new object.
         */
        public void setCount(int count) {
            this.count = count;
        }

        public String getImUserName() {
            return im_user_name;
        }
    }

    /**
     * Sender profile. The blank instance that getFrom_user creates has every int at 0 and every
     * String, array and list null, so readers of these getters must still handle null.
     */
    public class From_user {
        private int id;
        private String user_name;
        private String real_name;
        private int user_type;
        /**
         * gender is an int here but a String in Entity_user_info, so the two user types can't be
         * used in place of each other.
         */
        private int gender;
        private String birthday;
        private String user_mobile;
        private String user_photo;
        private String reg_from;
        private String device_name;
        private String device_os_version;
        private String device_udid;
        private String device_jpush_id;
        /**
         * tags is an array while extend_photos and extend_photo_urls are Lists, so callers use
         * length for one and size() for the others.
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
        private List<String> extend_photos;
        private List<String> extend_photo_urls;
        private String background_img;
        private String user_bg_url;
        /**
         * Gson reads this field from the key IsBrand, not brandLevel. The Java name can change
         * freely, but changing the annotation value changes which key is read.
         */
        @SerializedName("IsBrand")
        private int brandLevel;
        /**
         * member_grade and is_followed default to 0 when absent. member_grade has only a getter,
         * so only reflection fills it.
         */
        private int member_grade;

        private int is_followed;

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

        /**
         * Returns the IsBrand value as stored; there is no setter, so it can't be changed after
         * parsing except through reflection.
         */
        public int getBrandLevel() {
            return brandLevel;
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

        /**
         * Stores the caller's array reference, not a copy, so later writes to that array show up
         * through getTags().
         */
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

        /**
         * Keeps the given list reference; the list of photo names and the list of photo URLs are
         * separate and nothing here keeps their sizes in step.
         */
        public void setExtend_photos(List<String> extend_photos) {
            this.extend_photos = extend_photos;
        }

        public List<String> getExtend_photos() {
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

        public int getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        /**
         * The getter is named getMemberGrade while the field is member_grade; Gson's matching
         * follows the field name.
         */
        public int getMemberGrade() {
            return member_grade;
        }
    }

    /**
     * The only static nested class here, so it can be built on its own as new
     * MyMessageListBean.Target_object(), while the other nested classes need an enclosing
     * instance.
     */
    public static class Target_object {
        private int entity_type;
        private int entity_id;
        private boolean entity_editable;
        /**
         * Shares the Entity_user_info type with From, so a change to that class affects both
         * levels of nesting.
         */
        private Entity_user_info entity_user_info;
        private String entity_title;
        private String entity_brief;
        private List<String> entity_photos;
        private Entity_statistic entity_statistic;
        /**
         * The link into the second level: Entity_extra holds a From, and From in turn ends in
         * Entity_extraSenten.
         */
        private Entity_extra entity_extra;
        private String publish_time;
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

        /**
         * Returns false whenever entity_editable was never set, since that is Java's default for
         * boolean.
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

        /**
         * is_thumbed is an int, not a boolean, so callers compare against a number; absent means
         * 0.
         */
        public int getIs_thumbed() {
            return is_thumbed;
        }
    }

    /**
     * User profile attached to a target or to its nested From. It lacks the device, IsBrand and
     * is_followed fields of From_user, and it types gender as a String and extend_photos as an
     * array.
     */
    public class Entity_user_info {
        private int id;
        private String user_name;
        private String real_name;
        private int user_type;
        /**
         * gender is a String here, so a numeric value in the source has to arrive in a form that
         * Gson can turn into a String.
         */
        private String gender;
        private String birthday;
        private String user_mobile;
        private String user_photo;
        private String reg_from;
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
        /**
         * extend_photos is a String[] here but a List in From_user, so code copying between the
         * two types needs a conversion.
         */
        private String[] extend_photos;
        private List<String> extend_photo_urls;
        private String background_img;
        private String user_bg_url;
        private int member_grade;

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

        /**
         * Only a getter exists for member_grade, so it can't be set in code outside
         * MyMessageListBean.
         */
        public int getMemberGrade() {
            return member_grade;
        }
    }

    /**
     * Three counters, each 0 when absent, so a missing statistic reads the same as a real zero
     * count.
     */
    public class Entity_statistic {
        private int thumb_up;
        private int read;
        private int comment;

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
     * The innermost holder, reached as target_object.entity_extra.from.entity_extra; its single
     * sentence may be null.
     */
    public class Entity_extraSenten {
        private String sentence;

        public void setSentence(String sentence) {
            this.sentence = sentence;
        }

        public String getSentence() {
            return sentence;
        }

    }

    /**
     * Holds one From and nothing else; getFrom returns null when it was never set.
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
     * Copies Target_object's fields except that entity_extra is typed Entity_extraSenten, which
     * ends the nesting at this level instead of recursing further.
     */
    public class From {
        private int entity_type;
        private int entity_id;
        private boolean entity_editable;
        private Entity_user_info entity_user_info;
        private String entity_title;
        private String entity_brief;
        private List<String> entity_photos;
        private Entity_statistic entity_statistic;
        /**
         * Here entity_extra can't hold another From, so any deeper nested target in the source has
         * no field to land in.
         */
        private Entity_extraSenten entity_extra;
        private String publish_time;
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

        public void setEntity_extra(Entity_extraSenten entity_extra) {
            this.entity_extra = entity_extra;
        }

        /**
         * Returns null when absent, so reading the sentence needs two null checks: this result and
         * then getSentence().
         */
        public Entity_extraSenten getEntity_extra() {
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

        /**
         * Same int form as Target_object's is_thumbed; 0 when the value is missing.
         */
        public int getIs_thumbed() {
            return is_thumbed;
        }

    }
}
