/*
 * Models an activity-info response on top of BaseBean: data holds the user's entry for one
 * activity, and its activity_detail holds a list of image entries. All three nested types are
 * non-static inner classes, so each instance is tied to an enclosing MyActiveInfoBean. Beyond
 * storing fields the code has only getters and setters, and no value is checked or converted.
 */
package com.cyrivio.myhome.me.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

public class MyActiveInfoBean extends BaseBean {

    /**
     * Stays null when the JSON has no data key, since Gson leaves missing fields at their
     * defaults; check it before calling getData().getActivity_detail().
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class: creating one by hand needs an outer instance, as in bean.new
     * Data(), and each instance keeps a reference to that bean.
     */
    public class Data {
        /**
         * The time is kept as the raw string from the response and is not parsed here.
         */
        private String current_time;
        private int user_id;
        private String user_name;
        private String user_phone;
        /**
         * user_sex and takeone are plain ints with no range check, and they hold 0 when the JSON
         * omits them.
         */
        private int user_sex;
        private int takeone;
        /**
         * istatus is a String, so comparing it with a status needs equals, not ==.
         */
        private String istatus;
        /**
         * Null when the response has no activity_detail key.
         */
        private Activity_detail activity_detail;

        public String getCurrent_time() {
            return current_time;
        }

        public void setCurrent_time(String current_time) {
            this.current_time = current_time;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_sex(int user_sex) {
            this.user_sex = user_sex;
        }

        public int getUser_sex() {
            return user_sex;
        }

        public void setTakeone(int takeone) {
            this.takeone = takeone;
        }

        public int getTakeone() {
            return takeone;
        }

        public void setIstatus(String istatus) {
            this.istatus = istatus;
        }

        public String getIstatus() {
            return istatus;
        }

        public void setActivity_detail(Activity_detail activity_detail) {
            this.activity_detail = activity_detail;
        }

        public Activity_detail getActivity_detail() {
            return activity_detail;
        }
    }

    /**
     * Also non-static, so it is created through an enclosing MyActiveInfoBean rather than through
     * Data, even though Data holds one.
     */
    public class Activity_detail {
        private int id;
        private String activity_title;
        private String activity_address;
        /**
         * Coordinates are strings; callers must parse them, and a null or non-numeric value makes
         * Double.parseDouble throw.
         */
        private String longitude;
        private String latitude;
        private String activity_content;
        private String activity_begin_time;
        private String preahref;
        private String pretexthref;
        private String sucahref;
        private String suctexthref;
        /**
         * activity_enroll_type is an int whose values are not checked here; when unset it is 0.
         */
        private int activity_enroll_type;
        private String activity_information;
        private String activity_pre_information;
        /**
         * Null when the key is missing, so check it before iterating.
         */
        private List<Activity_images> activity_images;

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

        public void setActivity_begin_time(String activity_begin_time) {
            this.activity_begin_time = activity_begin_time;
        }

        public String getActivity_begin_time() {
            return activity_begin_time;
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

        public void setActivity_enroll_type(int activity_enroll_type) {
            this.activity_enroll_type = activity_enroll_type;
        }

        public int getActivity_enroll_type() {
            return activity_enroll_type;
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

        /**
         * Stores the caller's list itself, so later changes to that list show through
         * getActivity_images.
         */
        public void setActivity_images(List<Activity_images> activity_images) {
            this.activity_images = activity_images;
        }

        public List<Activity_images> getActivity_images() {
            return activity_images;
        }
    }


    /**
     * Each entry holds two image strings, image_list and activity_surface; image_list is a single
     * String, not a list.
     */
    public class Activity_images {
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
}
