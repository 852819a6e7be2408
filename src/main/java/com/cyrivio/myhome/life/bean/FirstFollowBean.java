/*
 * Holds the parsed list of suggested users along with two per-item flags. Each Item wraps a
 * User_info and the booleans all and isopen, which setters can change; User_info exposes getters
 * only.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the users suggested to a new user to follow; each item keeps whether it is picked
 * ("all") and whether its row is open.
 */
public class FirstFollowBean extends BaseBean {
    /**
     * Null until setData or parsing fills it.
     */
    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    public static class Item implements Serializable {
        /**
         * user_info has no setter, and nothing here assigns it.
         */
        private User_info user_info;
        /**
         * Both flags default to false in Java unless the parsed reply or a setter sets them.
         */
        private boolean all;
        private boolean isopen;

        public User_info getUser_info() {
            return user_info;
        }

        public boolean isAll() {
            return all;
        }

        public void setAll(boolean all) {
            this.all = all;
        }

        public boolean isIsopen() {
            return isopen;
        }

        public void setIsopen(boolean isopen) {
            this.isopen = isopen;
        }
    }

    public static class User_info implements Serializable {
        private int id;
        private String user_name;
        private String user_photo_url;

        public int getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_photo_url() {
            return user_photo_url;
        }
    }
}
