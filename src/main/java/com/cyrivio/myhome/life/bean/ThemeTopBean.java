/*
 * Holds a theme's header data as one nested Data object of plain fields with matching setters and
 * getters, none of which validate or convert values. It extends ViewCallbacks, so it also carries
 * whatever members that class declares.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.presenter.ViewCallbacks;

public class ThemeTopBean extends ViewCallbacks {

    /**
     * Null until setData runs or a deserializer fills it, so callers of getData must handle null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing ThemeTopBean, written as
     * outer.new Data().
     */
    public class Data {

        /**
         * The int fields start at 0 and the String fields at null, so an int of 0 here cannot be
         * told apart from one that was never set.
         */
        private int id;
        private String enjoy_title;
        private int big_shot;
        private String enjoy_content;
        private String image_surface;
        private int publisher;
        /**
         * publish_time, created_at and updated_at are kept as raw strings; nothing here parses
         * them or checks their format.
         */
        private String publish_time;
        private String created_at;
        private String updated_at;
        private int last_updater;
        private int reads;
        private int joiners;
        private int entity_status;
        private int dynamics;
        private String entitle;
        /**
         * user_name, user_photo, user_type and user_id sit beside publisher and last_updater, and
         * nothing in this class keeps these values consistent with each other.
         */
        private String user_name;
        private String user_photo;
        private int user_type;
        private int user_id;

        /**
         * Each setter stores its value as given, including null for strings, and changes no other
         * field. Each getter returns the value unchanged.
         */
        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setEnjoy_title(String enjoy_title) {
            this.enjoy_title = enjoy_title;
        }

        public String getEnjoy_title() {
            return enjoy_title;
        }

        public void setBig_shot(int big_shot) {
            this.big_shot = big_shot;
        }

        public int getBig_shot() {
            return big_shot;
        }

        public void setEnjoy_content(String enjoy_content) {
            this.enjoy_content = enjoy_content;
        }

        public String getEnjoy_content() {
            return enjoy_content;
        }

        public void setImage_surface(String image_surface) {
            this.image_surface = image_surface;
        }

        public String getImage_surface() {
            return image_surface;
        }

        public void setPublisher(int publisher) {
            this.publisher = publisher;
        }

        public int getPublisher() {
            return publisher;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getPublish_time() {
            return publish_time;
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

        public void setLast_updater(int last_updater) {
            this.last_updater = last_updater;
        }

        public int getLast_updater() {
            return last_updater;
        }

        public void setReads(int reads) {
            this.reads = reads;
        }

        public int getReads() {
            return reads;
        }

        public void setJoiners(int joiners) {
            this.joiners = joiners;
        }

        public int getJoiners() {
            return joiners;
        }

        public void setEntity_status(int entity_status) {
            this.entity_status = entity_status;
        }

        public int getEntity_status() {
            return entity_status;
        }

        public void setDynamics(int dynamics) {
            this.dynamics = dynamics;
        }

        public int getDynamics() {
            return dynamics;
        }

        public void setEntitle(String entitle) {
            this.entitle = entitle;
        }

        public String getEntitle() {
            return entitle;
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

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}
