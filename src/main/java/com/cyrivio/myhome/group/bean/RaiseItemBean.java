/*
 * Wraps one crowdfunding activity for a selectable list and flattens its nested activity,
 * crowdfunding and time data into simple getters. Each getter checks every level it passes
 * through. It returns an empty string or 0 when a level is null, so a partly filled record does
 * not throw. The selection flag and stock live on the wrapper itself, not in the activity data.
 */
package com.cyrivio.myhome.group.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RaiseItemBean implements Serializable {

    private ActivityInfo activity_info;
    private boolean isSelected;
    private int stock;

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getActivityId() {
        if (activity_info != null) {
            return activity_info.getActivity_id();
        }
        return "";
    }

    public String getTitle() {
        if (activity_info != null) {
            return activity_info.getTitle();
        }
        return "";
    }

    /**
     * Returns 0 when either activity_info or its time configuration is missing, so callers cannot
     * tell that case from a real value of 0. The end and server times behave the same way.
     */
    public long getStartTime() {
        if (activity_info != null && activity_info.getTimeConf() != null) {
            return activity_info.getTimeConf().getStartTime();
        }
        return 0;
    }

    public long getEndTime() {
        if (activity_info != null && activity_info.getTimeConf() != null) {
            return activity_info.getTimeConf().getEndTime();
        }
        return 0;
    }

    public long getServerTime() {
        if (activity_info != null && activity_info.getTimeConf() != null) {
            return activity_info.getTimeConf().getServerTime();
        }
        return 0;
    }

    public String getProductImg() {
        if (activity_info != null) {
            return activity_info.getProductImg();
        }
        return "";
    }

    /**
     * Falls back to 0 when activity_info is null, so a missing activity reads the same as status
     * 0.
     */
    public int getiStatus() {
        if (activity_info != null) {
            return activity_info.getStatus();
        }
        return 0;
    }

    /**
     * Target and achieved both come from the nested crowdfunding block and both read 0 when that
     * block or activity_info is absent.
     */
    public int getTarget() {
        if (activity_info != null && activity_info.getCrowdfunding() != null) {
            return activity_info.getCrowdfunding().getTarget();
        }
        return 0;
    }

    public int getAchieved() {
        if (activity_info != null && activity_info.getCrowdfunding() != null) {
            return activity_info.getCrowdfunding().getAchieved();
        }
        return 0;
    }

    public int getStock() {
        return stock;
    }

    /**
     * 活动实体
     */
    public static class ActivityInfo implements Serializable {
        private String activity_id;
        private String title;
        private Crowdfunding crowdfunding;
        private TimeConf time_conf;
        private int status;
        private ArrayList<ImageInfo> list_img;

        public String getActivity_id() {
            return activity_id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Uses only the first image URL; a null or empty list gives an empty string.
         */
        public String getProductImg() {
            if (list_img != null && list_img.size() > 0) {
                return list_img.get(0).getUrl();
            }
            return "";
        }

        public Crowdfunding getCrowdfunding() {
            return crowdfunding;
        }

        public TimeConf getTimeConf() {
            return time_conf;
        }

        public int getStatus() {
            return status;
        }

    }

    /**
     * 众筹信息
     */
    public static class Crowdfunding implements Serializable {

        private int target;
        private int achieved;
        private int success;

        public int getTarget() {
            return target;
        }

        public int getAchieved() {
            return achieved;
        }

    }

    /**
     * 图片实体
     */
    public static class ImageInfo implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * 活动时间实体
     */
    public static class TimeConf implements Serializable {
        /**
         * Times are kept as longs exactly as received; the getters apply no conversion.
         */
        private long start_time;
        private long end_time;
        private long server_time;

        public long getStartTime() {
            return start_time;
        }

        public long getEndTime() {
            return end_time;
        }

        public long getServerTime() {
            return server_time;
        }
    }

}
