/*
 * Models a paged list of user records. The response holds one Data page with a total, page
 * counters, a path and a list of Items, where each Items holds one user's profile fields. Items
 * adds display helpers that build short labels from the nested fans relation, the moment count,
 * the tags and the signature. Every helper that shows a fans value goes through getFans, so a
 * missing relation shows as 0. getItems never returns null.
 */
package com.cyrivio.myhome.life.bean;

import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.me.bean.UserInfo;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class ThumpsListBean extends BaseBean {

    /**
     * Null until setData runs or a deserializer fills it, so callers of getData must handle null
     * before reading the page.
     */
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing ThumpsListBean, written
     * as outer.new Data().
     */
    public class Data {
        /**
         * Page counters are stored as given. Nothing here checks that currentPage stays within
         * lastPage or that items holds perPage entries.
         */
        private int total;
        private int lastPage;
        private int perPage;
        private int currentPage;
        private String path;
        private List<Items> items;

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public int getLastPage() {
            return lastPage;
        }

        public void setPerPage(int perPage) {
            this.perPage = perPage;
        }

        public int getPerPage() {
            return perPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        /**
         * Returns a new empty ArrayList when items is null. That list is not stored, so adding to
         * it leaves the bean unchanged: with items null, after getItems().add(x),
         * getItems().size() is still 0.
         */
        public List<Items> getItems() {
            if (items == null) {
                return new ArrayList<>();
            }
            return items;
        }

    }

    /**
     * Static nested class, unlike Data, so it can be built without an outer instance. Most members
     * are plain field pairs, and the helpers at the end derive display strings.
     */
    public static class Items {
        private int id;
        private int gender;
        private String user_mobile;
        private String user_name;
        private String other_user_name;
        private String user_photo;
        private int is_blocked;
        private String created_at;
        private String updated_at;
        private String last_login_date;
        private String last_login_ip;
        private String real_name;
        private String reg_from;
        /**
         * Read by getMiddleTag. The array is stored and returned as is, so a caller that edits it
         * changes the bean's tags.
         */
        private String[] tags;
        private int moment_num;
        /**
         * May be null; getFans treats that case as 0.
         */
        private UserInfo.Relation fans;
        private String user_photo_url;
        private String user_qrcode;
        private String v_entitle;
        private int user_type;
        private String v_name;
        private String signiture;
        private String birthday;
        private String content;
        /**
         * extend_photos and extend_photo_urls have separate accessors, and nothing here keeps them
         * in step.
         */
        private String[] extend_photos;
        private List<String> extend_photo_urls;
        /**
         * Has a setter, so the value loaded with the record can be changed locally afterwards.
         */
        private int is_followed;
        private String background_img;
        private String user_bg_url;
        /**
         * The device fields are plain strings with paired accessors and no checks.
         */
        private String device_name;
        private String device_os_version;
        private String device_app;
        private String device_udid;
        private String device_jpush_id;
        private int member_grade; //会员等级
        /**
         * Gson reads the JSON key IsBrand into this field, which has a getter but no setter.
         */
        @SerializedName("IsBrand")
        private int brandLevel;

        public int getMemberGrade() {
            return member_grade;
        }

        public int getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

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

        public void setOther_user_name(String other_user_name) {
            this.other_user_name = other_user_name;
        }

        public String getOther_user_name() {
            return other_user_name;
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

        public int getBrandLevel() {
            return brandLevel;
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

        public void setUser_qrcode(String user_qrcode) {
            this.user_qrcode = user_qrcode;
        }

        public String getUser_qrcode() {
            return user_qrcode;
        }

        public void setV_entitle(String v_entitle) {
            this.v_entitle = v_entitle;
        }

        public String getV_entitle() {
            return v_entitle;
        }

        /**
         * Declared among the methods, but it is an ordinary instance field like the others.
         */
        private String link;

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

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthday() {
            return birthday;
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

        public void setDevice_app(String device_app) {
            this.device_app = device_app;
        }

        public String getDevice_app() {
            return device_app;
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

        /**
         * Returns funs from the relation, or 0 when fans is null, so each tag helper can call it
         * without its own null check.
         */
        public int getFans() {
            if (fans != null) {
                return fans.funs;
            }
            return 0;
        }

        public int getMoment_num() {
            return moment_num;
        }

        /**
         * Passes the fans value and then moment_num, in that order, to the text_follow_tag format
         * string. With 12 fans and 3 moments the call is String.format(pattern, 12, 3), so the
         * pattern's placeholders must accept two integers in that order.
         */
        public String getTag() {
            return String.format(ResourceHelper.getString(R.string.text_follow_tag), getFans(), getMoment_num());
        }

        /**
         * Joins a fixed prefix with the fans value, so 5 gives "粉丝 5". Unlike getTag, it uses no
         * string resource.
         */
        public String getFeedTag() {
            return "粉丝 " + getFans();
        }

        /**
         * Prefers the tags. It joins every tag except the exact string "199", each followed by a
         * space, and returns the result if ValidationUtils accepts it; {"a","199","b"} gives "a b
         * " with a trailing space. Otherwise, or when tags is null or empty, it returns the
         * signature if accepted, else an empty string.
         */
        public String getMiddleTag() {
            if (tags != null && tags.length > 0) {
                StringBuilder builder = new StringBuilder();
                for (String tag : tags) {
                    // Calling equals on the literal also handles a null entry without throwing,
                    // though a null entry is then appended as the text "null".
                    if (!"199".equals(tag)) {
                        builder.append(tag);
                        builder.append(" ");
                    }
                }
                if (ValidationUtils.isNotNullOrPlaceholder(builder.toString())) {
                    return builder.toString();
                }

            }
            if (ValidationUtils.isNotNullOrPlaceholder(signiture)) {
                return signiture;
            }
            return "";
        }

        /**
         * True when either the fans value or moment_num is nonzero. For example, 0 fans and 2
         * moments gives true, and both at 0 gives false.
         */
        public boolean isCustomTagExist() {
            return getFans() != 0 || getMoment_num() != 0;
        }
    }


}
