/*
 * Models a paged list of activities as plain mutable holders with no logic of their own. The outer
 * bean holds one Data page. Data keeps the paging numbers and a List of ActiveList entries. Each
 * ActiveList carries scalar fields plus one Owner and one Images object, so a reader walks
 * getData().getData().get(i) and then getOwner() or getImages(). Every setter stores its value as
 * given, without checks or conversion, so times and coordinates stay as Strings. Every nested
 * class is an inner (non-static) class, so creating one directly needs an enclosing ActiveListBean
 * instance, as in outerBean.new Owner().
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

public class ActiveListBean extends BaseBean {

    /**
     * Null until setData is called. Nothing in this class creates a default Data, so a reader of
     * the page must expect null.
     */
    private ActiveListBean.Data data;

    public ActiveListBean.Data getData() {
        return data;
    }

    public void setData(ActiveListBean.Data data) {
        this.data = data;
    }

    /**
     * Image record for one activity. Unset int fields read as 0 and unset String fields as null.
     */
    public class Images {

        /**
         * An int that was never set reads 0, so a 0 here cannot be told apart from a missing
         * value.
         */
        private int image_id;
        private int activity_id;
        private String image_list;
        private int image_status;
        private String activity_surface;
        private String image_brief;
        private String created_at;
        private String updated_at;
        /**
         * Stored apart from image_list. This class never derives either String from the other.
         */
        private String image_list_url;

        public void setImage_id(int id) {
            this.image_id = id;
        }

        public int getImage_id() {
            return image_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public int getActivity_id() {
            return activity_id;
        }

        public void setImage_list(String image_list) {
            this.image_list = image_list;
        }

        public String getImage_list() {
            return image_list;
        }

        public void setImage_status(int image_status) {
            this.image_status = image_status;
        }

        public int getImage_status() {
            return image_status;
        }

        public void setActivity_surface(String activity_surface) {
            this.activity_surface = activity_surface;
        }

        public String getActivity_surface() {
            return activity_surface;
        }

        public void setImage_brief(String image_brief) {
            this.image_brief = image_brief;
        }

        public String getImage_brief() {
            return image_brief;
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

        public void setImage_list_url(String image_list_url) {
            this.image_list_url = image_list_url;
        }

        public String getImage_list_url() {
            return image_list_url;
        }
    }

    /**
     * Small user record reached through ActiveList.getOwner(). It keeps only id, name, photo and
     * type.
     */
    public class Owner {

        /**
         * Defaults to 0 when never set, like every int field in these classes.
         */
        private int id;
        private String user_name;
        private String user_photo;
        private int user_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public int getUser_type() {
            return user_type;
        }
    }

    /**
     * One activity entry within a page. Enrollment settings, counters and timestamps are plain
     * fields. The owner and images references are null until set, and the int counters start at 0.
     */
    public class ActiveList {

        private int id;
        private String activity_title;
        private String activity_brief;
        /**
         * Stored as a bare int next to the separate owner object. Nothing in this class keeps
         * activity_owner and owner.getId() in step.
         */
        private int activity_owner;
        private String activity_address;
        /**
         * Longitude and latitude are Strings. Any numeric use needs parsing by the caller, which
         * can fail on empty or malformed text.
         */
        private String longitude;
        private String latitude;
        private String activity_content;
        private String activity_information;
        private String activity_pre_information;
        /**
         * Every time field here is a raw String. This class never parses or compares them, so no
         * order is enforced between the activity and enrollment begin and end times.
         */
        private String activity_begin_time;
        private String activity_end_time;
        private int activity_enroll_type;
        private String enroll_begin_time;
        private String enroll_finish_time;
        /**
         * No relation is enforced between enroll_limit, pre_enroll and real_enroll. For example, a
         * real_enroll of 50 with a limit of 30 is stored exactly as given.
         */
        private int enroll_limit;
        private int activity_status;
        private int pre_enroll;
        private int real_enroll;
        private int takeone;
        private String activity_tags;
        private String created_at;
        private String updated_at;
        private int activity_publisher;
        private String publish_at;
        private String down_at;
        private String preahref;
        private String pretexthref;
        private String sucahref;
        private String suctexthref;
        /**
         * Nested objects that stay null when absent, so check them before dereferencing getOwner()
         * or getImages().
         */
        private Owner owner;
        private Images images;
        /**
         * The counters below are independent ints. No check is made for negative values or
         * overflow.
         */
        private int reads;
        private int comments;
        private int thumb_up;
        private int dianzan;
        private int wait_deal;
        private int enroll;
        private int confirm;
        private int dynamics;
        private int sign;

        /**
         * dianzan is a separate field from thumb_up. The class keeps the two counters independent,
         * and setting one leaves the other unchanged.
         */
        public int getDianzan() {
            return dianzan;
        }

        public void setDianzan(int dianzan) {
            this.dianzan = dianzan;
        }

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

        /**
         * The publisher id is stored independently of activity_owner and of the owner object.
         */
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

        public void setActivity_enroll_type(int activity_enroll_type) {
            this.activity_enroll_type = activity_enroll_type;
        }

        public int getActivity_enroll_type() {
            return activity_enroll_type;
        }

        public void setTakeone(int takeone) {
            this.takeone = takeone;
        }

        public int getTakeone() {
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

        /**
         * The four href Strings stored from here on are kept and returned unchanged. This class
         * attaches no format to them.
         */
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

        /**
         * This setter, like every counter setter here, overwrites the value rather than adding to
         * it. A caller that bumps a count locally must compute the new total itself, for example
         * getComments() + 1.
         */
        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getComments() {
            return comments;
        }

        public void setReads(int reads) {
            this.reads = reads;
        }

        public int getReads() {
            return reads;
        }

        public void setThumb_up(int thumb_up) {
            this.thumb_up = thumb_up;
        }

        public int getThumb_up() {
            return thumb_up;
        }

        /**
         * Stores the reference and not a copy, so later changes to the passed Owner show through
         * getOwner().
         */
        public void setOwner(Owner owner) {
            this.owner = owner;
        }

        public Owner getOwner() {
            return owner;
        }


        /**
         * Stores the reference as given. Passing null clears the images and makes getImages()
         * return null.
         */
        public void setImages(Images images) {
            this.images = images;
        }

        public Images getImages() {
            return images;
        }

        /**
         * wait_deal, enroll, confirm, sign and dynamics are plain ints. They are overwritten in
         * the same way as the counters above.
         */
        public void setWait_deal(int wait_deal) {
            this.wait_deal = wait_deal;
        }

        public int getWait_deal() {
            return wait_deal;
        }

        public void setEnroll(int enroll) {
            this.enroll = enroll;
        }

        public int getEnroll() {
            return enroll;
        }

        public void setConfirm(int confirm) {
            this.confirm = confirm;
        }

        public int getConfirm() {
            return confirm;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public int getSign() {
            return sign;
        }

        public void setDynamics(int dynamics) {
            this.dynamics = dynamics;
        }

        public int getDynamics() {
            return dynamics;
        }
    }


    /**
     * One page of results. The paging fields are stored as received and never derived from the
     * list, so current_page, from, to, per_page and total can disagree with data.size() without
     * any check.
     */
    public class Data {

        private int current_page;
        /**
         * The entries of this page. The list is null when never set, and an empty list is kept as
         * it is, so callers must handle both cases.
         */
        private List<ActiveList> data;
        private int from;
        private int last_page;
        /**
         * The page URL Strings are null when never set. This class builds no URL from path or
         * current_page.
         */
        private String next_page_url;
        private String path;
        private int per_page;
        private String prev_page_url;
        private int to;
        private int total;

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public int getCurrent_page() {
            return current_page;
        }

        /**
         * Stores the list reference directly, so edits made through getData() change the contents
         * of this page.
         */
        public void setData(List<ActiveList> data) {
            this.data = data;
        }

        public List<ActiveList> getData() {
            return data;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public int getFrom() {
            return from;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public void setNext_page_url(String next_page_url) {
            this.next_page_url = next_page_url;
        }

        public String getNext_page_url() {
            return next_page_url;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public int getPer_page() {
            return per_page;
        }

        public void setPrev_page_url(String prev_page_url) {
            this.prev_page_url = prev_page_url;
        }

        public String getPrev_page_url() {
            return prev_page_url;
        }

        public void setTo(int to) {
            this.to = to;
        }

        public int getTo() {
            return to;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }
    }
}
