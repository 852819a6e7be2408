/*
 * Represents one activity order and also serves as a row for a multi-type list adapter.
 * getItemType picks the row kind from the TYPE_ constants. The two-argument constructor makes a
 * title-only row such as a tab or header, and deepClone rebuilds a full order under another item
 * type so one order can fill several rows. Most derived getters read only the first element of
 * activity_list, show_imgs or activity_msu_id, and fall back to "" or -1 when that list is null or
 * empty. Prices are stored as ints and turned into text by AppSettingsHelper.formatPriceYuan.
 */
package com.cyrivio.myhome.event.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import java.util.ArrayList;

/**
 * 活动预订单数据实体
 */
public class EventOrderBean implements MultiItemEntity {

    /**
     * Values for the status field and setStatus. getActivityStatus and getEnrollStatus report
     * separate per-activity statuses, not these.
     */
    public static final int STATUS_WAIT_PAY = 0;//未付款
    public static final int STATUS_ENROLLED = 1;//已报名
    public static final int STATUS_FINISHED = 2;//已结束

    /**
     * Row kinds held in itemType; the multi-type list adapter reads them through getItemType.
     */
    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_TAB = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_SUMMARY = 3;
    public static final int TYPE_FOOTER = 4;

    /**
     * Set only through a constructor and has no setter, so changing a row's kind means building a
     * new object, for example with deepClone.
     */
    private int itemType;

    @SerializedName("order_id")
    private String orderId;
    private ArrayList<String> show_imgs;
    @SerializedName("show_title")
    private String title;
    private String show_title_brief;
    @SerializedName("show_addr")
    private String address;
    private int order_integral_deduct;
    @SerializedName("final_total_price")
    private int price;
    private int origin_total_price;
    private int status;//0未付款，1已报名，2已结束
    private String show_time;//活动开始结束时间
    private int pay_status;//支付状态
    private int countdown;//报名活动支付倒计时
    private String order_sn;
    private String created_at;
    private String paid_at;
    private ArrayList<String> tips;
    private ArrayList<ActivityBean> activity_list;
    private ArrayList<String> activity_msu_id;

    public int getOrigin_total_price() {
        return origin_total_price;
    }

    /**
     * Builds a row with only itemType and title. Every other field keeps its default, so getImg
     * and getContent return "", getActivityStatus returns -1, and getPrice formats 0.
     */
    public EventOrderBean(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    /**
     * Assigns each argument straight to its field. The lists are kept by reference, not copied.
     */
    public EventOrderBean(int itemType, String orderId, ArrayList<String> show_imgs, String title, String show_title_brief,
                          String address, int order_integral_deduct, int price, int origin_total_price, int status,
                          String show_time, int pay_status, int countdown, String order_sn, String created_at, String paid_at,
                          ArrayList<String> tips, ArrayList<ActivityBean> activity_list, ArrayList<String> activity_msu_id) {
        this.itemType = itemType;
        this.orderId = orderId;
        this.show_imgs = show_imgs;
        this.title = title;
        this.show_title_brief = show_title_brief;
        this.address = address;
        this.order_integral_deduct = order_integral_deduct;
        this.price = price;
        this.origin_total_price = origin_total_price;
        this.status = status;
        this.show_time = show_time;
        this.pay_status = pay_status;
        this.countdown = countdown;
        this.order_sn = order_sn;
        this.created_at = created_at;
        this.paid_at = paid_at;
        this.tips = tips;
        this.activity_list = activity_list;
        this.activity_msu_id = activity_msu_id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getImg() {
        // Returns the first image only; a null or empty list yields "".
        if (show_imgs != null && show_imgs.size() > 0) {
            return show_imgs.get(0);
        } else {
            return "";
        }
    }

    public String getTitle() {
        return title;
    }

    public String getTitleBrief() {
        return show_title_brief;
    }

    public String getContent() {
        // Returns the brief of the first activity. None of this class's getters reads any later
        // activity.
        if (activity_list != null && activity_list.size() > 0) {
            return activity_list.get(0).getActivityBrief();
        } else {
            return "";
        }
    }

    public String getShowTime() {
        return show_time;
    }

    public String getAddress() {
        return address;
    }

    public String getIntegral() {
        // Formats the deducted integral with the same price formatter that getPrice uses.
        return AppSettingsHelper.formatPriceYuan(order_integral_deduct);
    }

    public String getPrice() {
        return AppSettingsHelper.formatPriceYuan(price);
    }

    public int getOriginalPrice() {
        // Returns the raw int behind getPrice, which is the final total price before formatting,
        // not origin_total_price.
        return price;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns this, so a caller can set the status and pass the same object on in one expression.
     */
    public EventOrderBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public String getPaidAt() {
        return paid_at;
    }

    public int getPayStatus() {
        return pay_status;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getRealname() {
        // Each check guards the next call. A missing activity list, an empty list, a null
        // participant list or an empty one all give "" rather than an exception. Only the first
        // participant of the first activity is read.
        if (activity_list != null && activity_list.size() > 0 && activity_list.get(0).getParticipants() != null && activity_list.get(0).getParticipants().size() > 0) {
            return activity_list.get(0).getParticipants().get(0).getRealName();
        } else {
            return "";
        }
    }

    public String getMobile() {
        // Uses the same guard chain as getRealname, reading the mobile instead of the name.
        if (activity_list != null && activity_list.size() > 0 && activity_list.get(0).getParticipants() != null && activity_list.get(0).getParticipants().size() > 0) {
            return activity_list.get(0).getParticipants().get(0).getMobile();
        } else {
            return "";
        }
    }

    public String getEventId() {
        if (activity_list != null && activity_list.size() > 0) {
            return activity_list.get(0).getActivityId();
        } else {
            return "";
        }
    }

    public int getActivityStatus() {
        if (activity_list != null && activity_list.size() > 0) {
            // Returns -1 when there is no activity, so it can be told apart from any status the
            // first activity holds.
            return activity_list.get(0).getActivityStatus();
        } else {
            return -1;
        }
    }

    public int getEnrollStatus() {
        if (activity_list != null && activity_list.size() > 0) {
            return activity_list.get(0).getActivityEnrollStatus();
        } else {
            return -1;
        }
    }

    public String getSurfaceImage() {
        if (activity_list != null && activity_list.size() > 0) {
            return activity_list.get(0).getSurfaceImage();
        } else {
            return "";
        }
    }
    public String getListImage() {
        if (activity_list != null && activity_list.size() > 0) {
            return activity_list.get(0).getListImage();
        } else {
            return "";
        }
    }


public String getSunburnImage() {
    if (activity_list != null && activity_list.size() > 0) {
        return activity_list.get(0).getSunburnImage();
    } else {
        return "";
    }
}



    public String getQrCodeUrl() {
        if (activity_list != null && activity_list.size() > 0) {
            return activity_list.get(0).getQrCodeUrl();
        } else {
            return "";
        }
    }

    public String getShareUrl() {
        if (activity_list != null && activity_list.size() > 0) {
            return activity_list.get(0).getH5Url();
        } else {
            return "";
        }
    }

    /**
     * Each of the four coordinate getters returns "" unless the first activity has a location with
     * the matching coordinate set. The strings are returned as received, with no parsing.
     */
    public String getBaiduLongitude() {
        if (activity_list != null && activity_list.size() > 0) {
            return activity_list.get(0).getBaiduLongitude();
        } else {
            return "";
        }
    }

    public String getBaiduLatitude() {
        if (activity_list != null && activity_list.size() > 0) {
            return activity_list.get(0).getBaiduLatitude();
        } else {
            return "";
        }
    }

    public String getAmapLongitude() {
        if (activity_list != null && activity_list.size() > 0) {
            return activity_list.get(0).getAmapLongitude();
        } else {
            return "";
        }
    }

    public String getAmapLatitude() {
        if (activity_list != null && activity_list.size() > 0) {
            return activity_list.get(0).getAmapLatitude();
        } else {
            return "";
        }
    }

    public ArrayList<String> getTips() {
        return tips;
    }

    public String getActivityMsuId() {
        // Returns only the first option id, or "" when the list is null or empty.
        if (activity_msu_id != null && activity_msu_id.size() > 0) {
            return activity_msu_id.get(0);
        } else {
            return "";
        }
    }

    /**
     * 以新的 itemType 复制当前订单数据
     */
    public EventOrderBean deepClone(int itemType) {
        // Passes every field to the full constructor. The lists show_imgs, tips, activity_list and
        // activity_msu_id are shared with the source, so changing one of them changes both
        // objects. Scalar fields such as status are copied, so a later setStatus affects only one
        // of the two.
        return new EventOrderBean(itemType, orderId, show_imgs, title, show_title_brief, address, order_integral_deduct,
                price, origin_total_price, status, show_time, pay_status, countdown, order_sn, created_at, paid_at, tips, activity_list, activity_msu_id);
    }

    /**
     * One activity inside an order. Each image getter takes the first URL of its list. Each
     * coordinate getter walks from location to the coordinate set and returns "" at the first
     * null.
     */
    public static class ActivityBean {

        private String activity_brief;
        private ArrayList<String> activity_image_surface;
        private ArrayList<String> activity_image_list;
        private ArrayList<String> activity_sunburn_image;
        private int activity_status;
        private int activity_enroll_status;
        private String qrcode_url;
        private String h5_url;
        private String activity_id;
        private Location location;
        /**
         * Reuses the request's participant type, so only the name and mobile are readable here.
         */
        private ArrayList<EnrollRequestBean.ParticipantBean> participants;

        public String getActivityId() {
            return activity_id;
        }

        public String getActivityBrief() {
            return activity_brief;
        }

        public int getActivityStatus() {
            return activity_status;
        }

        public int getActivityEnrollStatus() {
            return activity_enroll_status;
        }

        public ArrayList<EnrollRequestBean.ParticipantBean> getParticipants() {
            return participants;
        }

        public String getSurfaceImage() {
            if (activity_image_surface != null && activity_image_surface.size() > 0) {
                return activity_image_surface.get(0);
            } else {
                return "";
            }
        }

        public String getListImage() {
            if (activity_image_list != null && activity_image_list.size() > 0) {
                return activity_image_list.get(0);
            } else {
                return "";
            }
        }

        public String getSunburnImage() {
            if (activity_sunburn_image != null && activity_sunburn_image.size() > 0) {
                return activity_sunburn_image.get(0);
            } else {
                return "";
            }
        }

        public String getQrCodeUrl() {
            return qrcode_url;
        }

        public String getH5Url() {
            return h5_url;
        }

        public String getBaiduLongitude() {
            // Returns "" when the location or its coordinate set is missing. A present set whose
            // longitude is null returns null.
            return (location != null && location.getBaidu() != null) ? location.getBaidu().getLongitude() : "";
        }

        public String getBaiduLatitude() {
            return (location != null && location.getBaidu() != null) ? location.getBaidu().getLatitude() : "";
        }

        public String getAmapLongitude() {
            return (location != null && location.getAmap() != null) ? location.getAmap().getLongitude() : "";
        }

        public String getAmapLatitude() {
            return (location != null && location.getAmap() != null) ? location.getAmap().getLatitude() : "";
        }

    }

    /**
     * Holds two independent coordinate sets; either may be null without affecting the other.
     */
    public static class Location {

        private LocationDetail baidu;
        private LocationDetail amap;

        public LocationDetail getBaidu() {
            return baidu;
        }

        public LocationDetail getAmap() {
            return amap;
        }
    }

    public static class LocationDetail {
        private String longitude;
        private String latitude;

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }
}
