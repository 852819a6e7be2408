/*
 * Models a media list response: the wrapper holds a MediaBean with a total count and a list of
 * MediaItemBean entries. Each entry carries cover, hash, album and play status, the requesting
 * DemandUser, and a list of PlayersSong names. MediaBean, MediaItemBean and PlayersSong are inner
 * classes, so creating one directly needs an enclosing MediaResultBean instance, while DemandUser
 * is static and can be built on its own. Several fields, such as total, play_status and the
 * PlayersSong name, have no setters in this class, so they can only be read here.
 */
package com.cyrivio.myhome.shop.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class MediaResultBean extends BaseBean{
    private MediaBean data;

    public MediaBean getData() {
        return data;
    }

    public class MediaBean{
        private int total;
        /**
         * May be null when nothing filled it; getLists returns it as is, so callers must check
         * before iterating.
         */
        private List<MediaItemBean> lists;

        public int getTotal() {
            return total;
        }

        public List<MediaItemBean> getLists() {
            return lists;
        }
    }

    public class MediaItemBean{
        private String cover_url;
        private String media_hash;
        private String media_extension;
        private String name;
        private String cover_hash;
        private String album_name;
        private String album_player_name;
        /**
         * Holds the user's name and auto_id; demand_user_id below is a separate field and is not
         * derived from this object.
         */
        private DemandUser demand_user;
        private String demand_user_id;
        private boolean is_demandable;
        private int play_status;
        private List<PlayersSong> players;

        /**
         * Returns a fresh empty list when players is null, so adding to that result stores nothing
         * on the item; setPlayers is the way to attach a list.
         */
        public List<PlayersSong> getPlayers() {
            if(players==null)return new ArrayList<>();
            return players;
        }

        public void setPlayers(List<PlayersSong> players) {
            this.players = players;
        }

        public int getPlay_status() {
            return play_status;
        }
        public String getDemand_user_id() {
            return demand_user_id;
        }
        public boolean isIs_demandable() {
            return is_demandable;
        }

        public void setIs_demandable(boolean is_demandable) {
            this.is_demandable = is_demandable;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getMedia_hash() {
            return media_hash;
        }

        public void setMedia_hash(String media_hash) {
            this.media_hash = media_hash;
        }

        public String getMedia_extension() {
            return media_extension;
        }

        public void setMedia_extension(String media_extension) {
            this.media_extension = media_extension;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover_hash() {
            return cover_hash;
        }

        public void setCover_hash(String cover_hash) {
            this.cover_hash = cover_hash;
        }

        public String getAlbum_name() {
            return album_name;
        }

        public void setAlbum_name(String album_name) {
            this.album_name = album_name;
        }

        public String getAlbum_player_name() {
            return album_player_name;
        }

        public void setAlbum_player_name(String album_player_name) {
            this.album_player_name = album_player_name;
        }

        public DemandUser getDemand_user() {
            return demand_user;
        }

        public void setDemand_user(DemandUser demand_user) {
            this.demand_user = demand_user;
        }
    }

    public static class DemandUser {
        private String user_name;
        private String auto_id;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getAuto_id() {
            return auto_id;
        }

        public void setAuto_id(String auto_id) {
            this.auto_id = auto_id;
        }
    }

    public class PlayersSong {
        /**
         * Package-private with no setter, so outside this package it is reached only through
         * getName.
         */
        String name;

        public String getName() {
            return name;
        }
    }
}
