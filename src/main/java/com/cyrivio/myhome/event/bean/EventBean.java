/*
 * Describes one activity entry and flattens its nested extra data into display-ready values. Each
 * top-level getter reads through entity_extra and returns a neutral fallback instead of null when
 * that part is missing: an empty string, false, 0 or -1. Image getters go one level further into
 * ActivityImg in the same way.
 */
package com.cyrivio.myhome.event.bean;

import android.text.TextUtils;

import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.TimeFormatUtils;

import java.io.Serializable;
import java.util.List;

public class EventBean {
    private int entity_id;
    private String entity_title;
    private String entity_brief;
    private EntityExtra entity_extra;
    private int entity_type;

    public int getEntityId() {
        return entity_id;
    }

    public String getEntityTitle() {
        // Null or empty becomes "". Otherwise every occurrence of the literal "[活动] " tag,
        // trailing space included, is removed from the title.
        return TextUtils.isEmpty(entity_title) ? "" : entity_title.replace("[活动] ", "");
    }

    public String getEntityBrief() {
        return entity_brief;
    }

    /**
     * 标识当前用户是否报名过
     */
    public boolean isJoin() {
        return entity_extra != null ? entity_extra.isJoin() : false;
    }

    public int getEnrollState() {
        // Returns -1 when entity_extra is absent. A present extra with no status set still gives
        // 0, the int default.
        return entity_extra != null ? entity_extra.getEnrollState() : -1;
    }

    public int getEventState() {
        return entity_extra != null ? entity_extra.getActivityState() : -1;
    }

    public EntityExtra getEntity_extra() {
        return entity_extra;
    }

    public String getEventDetail() {
        if (entity_extra != null) {
            // Joins the begin time, formatted with mode 1, and the address with " / ". A null
            // address ends up as the text "null" through string concatenation.
            return TimeFormatUtils.formatDateByMode(entity_extra.getActivityBeginTime(), 1) + " / " + entity_extra.getActivityAddress();
        } else {
            return "";
        }
    }

    public int getEventPrice() {
        return (entity_extra != null) ? entity_extra.getActivityPrice() : 0;
    }

    public String getListImage() {
        // Runs the list image through the image-style helper with style 3. The surface image below
        // is returned as stored, and the sunburn image is passed through stripStyleSuffix instead.
        return (entity_extra != null) ? ImageUrlUtils.applyImageStyle(entity_extra.getListImage(), 3) : "";
    }

    public String getSurfaceImage() {
        return (entity_extra != null) ? entity_extra.getSurfaceImage() : "";
    }

    public String getSunburnImage() {
        return (entity_extra != null) ? ImageUrlUtils.stripStyleSuffix(entity_extra.getSunburnImage()) : "";
    }

    public int getBringMax(){
        return (entity_extra != null) ? entity_extra.getBringMax() : 0;
    }

    /**
     * Nested activity details. Image lookups fall back to "" when activity_img is absent, while
     * the plain fields keep their Java defaults (0, false, null) when not set.
     */
    public static class EntityExtra {

        private ActivityImg activity_img;
        private boolean join;
        private int activity_enroll_state;
        private int activity_state;
        private int activity_price;
        private int enroll_num;
        private int enroll_limit;
        private String activity_begin_time;
        private String activity_end_time;
        private String activity_address;
        private String enroll_begin_time;
        private String enroll_end_time;
        private int bring_max;

        public int getEnroll_num() {
            return enroll_num;
        }

        public int getEnroll_limit() {
            return enroll_limit;
        }

        public String getListImage() {
            return (activity_img != null) ? activity_img.getListImage() : "";
        }

        public String getSurfaceImage() {
            return (activity_img != null) ? activity_img.getSurfaceImage() : "";
        }

        public String getSunburnImage() {
            return (activity_img != null) ? activity_img.getSunburnImage() : "";
        }

        public boolean isJoin() {
            return join;
        }

        public int getEnrollState() {
            return activity_enroll_state;
        }

        public int getActivityState() {
            return activity_state;
        }

        public int getActivityPrice() {
            return activity_price;
        }

        public String getActivityBeginTime() {
            return activity_begin_time;
        }

        public String getActivityAddress() {
            return activity_address;
        }

        public int getBringMax() {
            return bring_max;
        }
    }

    /**
     * The getters return the stored URLs unchanged; any styling is applied by EventBean.
     */
    public static class ActivityImg implements Serializable {

        private String activity_surface;//活动详情封面
        private String image_list;//活动列表封面
        private List<String> cover_imgs;
        private String sunburn_img;//晒后感封面

        public List<String> getCover_imgs() {
            return cover_imgs;
        }

        public void setCover_imgs(List<String> cover_imgs) {
            this.cover_imgs = cover_imgs;
        }

        public String getListImage() {
            return image_list;
        }

        public String getSurfaceImage() {
            return activity_surface;
        }

        public String getSunburnImage() {
            return sunburn_img;
        }
    }
}
