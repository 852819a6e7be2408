/*
 * Models a page of feed entries and derives display values from them. CommentListBean wraps a
 * DataParent that holds paging counters and a list of Data items. Each Data item nests an author
 * (Entity_user_info), counters (Entity_statistic) and an Entity_extra with event, location,
 * attached-item and source details. Data's derived getters read down this chain and substitute "",
 * -1, 0, null or a fresh empty list when a nested part is missing. Image getters pass URLs through
 * ImageUrlUtils. getTags is the one getter that changes stored state.
 */
package com.cyrivio.myhome.life.bean;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.event.bean.EventBean;
import com.cyrivio.myhome.event.bean.EventIMBean;
import com.cyrivio.myhome.event.bean.EventValenceBean;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Top-level payload; everything beneath it hangs off data, which stays null until it is set or
 * filled, so readers must check it before walking into pages.
 */
public class CommentListBean extends BaseBean implements Serializable {
    private DataParent data;

    public DataParent getData() {
        return data;
    }

    public void setData(DataParent data) {
        this.data = data;
    }

    /**
     * One page of results: paging counters beside the entry list. Being a static nested class, it
     * can be created on its own, unlike the non-static inner types further down, which need an
     * enclosing CommentListBean instance.
     */
    public static class DataParent implements Serializable {
        /**
         * The paging counters are kept exactly as received; nothing here checks that per_page,
         * page_total and total agree with each other or with the size of data.
         */
        private int per_page;
        private String created_at;
        private int page_total;
        private int total;
        /**
         * May be null or empty. getData hands back this same list object, so adding or removing
         * entries through it changes the page itself.
         */
        private List<Data> data;

        public int getPer_page() {
            return per_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getPage_total() {
            return page_total;
        }

        public void setPage_total(int page_total) {
            this.page_total = page_total;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

    }

    /**
     * One feed entry. Plain fields mirror the entry's keys, while the derived getters read through
     * entity_extra, entity_statistic and entity_user_info and apply a fallback when those are
     * absent.
     */
    public static class Data implements Serializable {
        private String entity_id;
        private List<String> entity_photos;
        private String entity_brief;
        /**
         * Stays 0 when the key is missing and the no-arg constructor runs; 0 matches none of the
         * branches in getContentType, so such an item gets view code 0.
         */
        private int entity_type = 0;
        private int is_followed;
        private String entity_title;
        private FindFollowTopBean findFollowTopBean;
        /**
         * Among the derived getters, only getReadCount reads these counters.
         */
        private Entity_statistic entity_statistic;
        private boolean entity_editable;
        /**
         * Main source for most derived getters below. When it is null they fall back:
         * getRelatedTotal gives 0, the image getters give "", the photo size getters give -1, and
         * getRelatedData and getFromList give null.
         */
        private Entity_extra entity_extra;
        private Entity_user_info entity_user_info;
        private String publish_time;
        private int is_thumbed;
        private String share_url;
        private int feed_type;
        private boolean aginSignSend;
        private boolean isOperateFollow;
        private List<RecommendUser> recommend_user;
        private int with_video;
        private Video video;
        /**
         * Starts at 4 instead of 0, so a newly built item reports 4 from getStatus until something
         * sets it.
         */
        private int status = 4;
        private boolean isFail;
        private int cache = 0;
        private long currentTime;
        private List<Bitmap> bitmaps;
        private boolean top;
        private int essence;
        private int collection;
        /**
         * Not the same data as CommentListBean.data or DataParent.data: here it is a
         * ResultShareStrBean on the item itself, so getData returns a different type at each
         * level.
         */
        private ResultShareStrBean data;
        private String square_img_url;
        private String exchange;
        private String name;
        private boolean isActiviting;
        private boolean isBindDynamic;
        /**
         * Read only through isHot. This class declares no setter for it, nor for square_img_url,
         * exchange, name, recommend_reason or recommend_type, so those values arrive only when the
         * fields are filled reflectively.
         */
        private String iHotContent;
        private List<InterestUserBean> interestUserList;
        private boolean bHideInterest;
        private List<GroupTopicMatchBean> groupTopic;
        private int sponsorPrice;
        private String sponsorTitle;
        /**
         * Exposed through the camel-case getters getRecommendReason and getRecommendType, even
         * though the fields use snake_case names.
         */
        private String recommend_reason;
        private int recommend_type;

        public void setSponsorTitle(String sponsorTitle) {
            this.sponsorTitle = sponsorTitle;
        }

        public String getSponsorTitle() {
            return sponsorTitle;
        }

        public void setSponsorPrice(int sponsorPrice) {
            this.sponsorPrice = sponsorPrice;
        }

        public int getSponsorPrice() {
            return sponsorPrice;
        }

        public void setGroupTopic(List<GroupTopicMatchBean> groupTopic) {
            this.groupTopic = groupTopic;
        }

        public List<GroupTopicMatchBean> getGroupTopic() {
            return groupTopic;
        }

        public int getRecommendType() {
            return recommend_type;
        }

        public String getRecommendReason() {
            return recommend_reason;
        }

        /**
         * Uses "1".equals so that a null field gives false rather than throwing; any other text,
         * such as "01" or " 1", also gives false.
         */
        public boolean isHot() {
            return "1".equals(iHotContent);
        }

        public void setInterestUserList(List<InterestUserBean> interestUserList) {
            this.interestUserList = interestUserList;
        }

        public List<InterestUserBean> getInterestUserList() {
            return interestUserList;
        }

        public boolean isHideInterest() {
            return bHideInterest;
        }

        public void setHideInterest(boolean bHideInterest) {
            this.bHideInterest = bHideInterest;
        }

        public ResultShareStrBean getData() {
            return data;
        }

        public void setData(ResultShareStrBean data) {
            this.data = data;
        }

        public String getSquare_img_url() {
            return square_img_url;
        }

        public String getExchange() {
            return exchange;
        }

        public String getName() {
            return name;
        }

        public boolean isActiviting() {
            return isActiviting;
        }

        public boolean isBindDynamic() {
            return isBindDynamic;
        }

        public void setBindDynamic(boolean bindDynamic) {
            isBindDynamic = bindDynamic;
        }

        public void setActiviting(boolean activiting) {
            isActiviting = activiting;
        }

        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

        public int getEssence() {
            return essence;
        }

        public void setEssence(int essence) {
            this.essence = essence;
        }

        public int getCollection() {
            return collection;
        }

        public void setCollection(int collection) {
            this.collection = collection;
        }

        public FindFollowTopBean getFindFollowTopBean() {
            return findFollowTopBean;
        }

        public void setFindFollowTopBean(FindFollowTopBean findFollowTopBean) {
            this.findFollowTopBean = findFollowTopBean;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Video getVideo() {
            return video;
        }

        public void setVideo(Video video) {
            this.video = video;
        }

        public int getWith_video() {
            return with_video;
        }

        public void setWith_video(int with_video) {
            this.with_video = with_video;
        }

        public List<RecommendUser> getRecommend_user() {
            return recommend_user;
        }

        public void setRecommend_user(List<RecommendUser> recommend_user) {
            this.recommend_user = recommend_user;
        }

        public boolean isOperateFollow() {
            return isOperateFollow;
        }

        public void setOperateFollow(boolean operateFollow) {
            isOperateFollow = operateFollow;
        }

        public boolean isAginSignSend() {
            return aginSignSend;
        }

        public void setAginSignSend(boolean aginSignSend) {
            this.aginSignSend = aginSignSend;
        }

        public boolean isFail() {
            return isFail;
        }

        public void setFail(boolean fail) {
            isFail = fail;
        }

        public int getFeed_type() {
            return feed_type;
        }

        public void setFeed_type(int feed_type) {
            this.feed_type = feed_type;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public int getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        public List<Bitmap> getBitmaps() {
            return bitmaps;
        }

        public void setBitmaps(List<Bitmap> bitmaps) {
            this.bitmaps = bitmaps;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public int getCache() {
            return cache;
        }

        public void setCache(int cache) {
            this.cache = cache;
        }

        public int getIs_thumbed() {
            return is_thumbed;
        }

        public void setIs_thumbed(int is_thumbed) {
            this.is_thumbed = is_thumbed;
        }

        public void setEntity_type(int entity_type) {
            this.entity_type = entity_type;
        }

        public int getEntity_type() {
            return entity_type;
        }

        // Maps the entity type and its content to a list item view type
        public int getContentType() {
            // Entity types 1, 2 and 3 map straight to 2, 3 and 7 without looking at the item's
            // content; only type 6 inspects what the item holds.
            if (1 == entity_type) {
                return 2;
            }

            if (2 == entity_type) {
                return 3;
            }

            if (3 == entity_type) {
                return 7;
            }

            // For type 6 the checks run in order and the first match wins: attached items beat
            // video, and video beats photos. Example: related total 0, with_video 0 and two photos
            // gives 5; one photo gives 6; no photos gives 7, the same code as type 3. A related
            // total of 2 gives 1 even when with_video is 1.
            if (6 == entity_type) {
                if (this.getRelatedTotal() > 0) {
                    return 1;
                } else if (this.getWith_video() == 1) {
                    return 4;
                } else if (this.getEntity_photos() != null && this.getEntity_photos().size() > 1) {
                    return 5;
                } else if (this.getEntity_photos() != null && this.getEntity_photos().size() != 0) {
                    return 6;
                } else {
                    return 7;
                }
            }

            // Any other entity_type, including the default 0, falls through to 0.
            return 0;
        }

        /**
         * Only type 1 is singled out, giving 2, the same number getContentType gives it; every
         * other type, type 6 included, yields 0.
         */
        public int getContentTextType() {
            if (1 == entity_type) {
                return 2;
            } else {
                return 0;
            }
        }

        public String getContentText() {
            // Text is produced only for type 1 with a non-empty title. replace removes every
            // occurrence of the literal "[文章]", not just a leading one, so "[文章]Tips" becomes
            // "Tips". Other types and null or empty titles give "".
            if (1 == entity_type && !TextUtils.isEmpty(entity_title)) {
                return entity_title.replace("[文章]", "");
            } else {
                return "";
            }
        }

        public void setEntity_id(String entity_id) {
            this.entity_id = entity_id;
        }

        public String getEntity_id() {
            // Null and empty both come back as "", so callers never receive null. An id made only
            // of spaces is returned unchanged, because TextUtils.isEmpty checks only length.
            if (TextUtils.isEmpty(entity_id))
                return "";
            return entity_id;
        }

        /**
         * Delegates to Entity_extra.getRelatedTotal, which already returns 0 when hangings is
         * absent, so the result is 0 both without an extra and without hangings; getContentType
         * needs this above 0 to choose code 1.
         */
        public int getRelatedTotal() {
            int total = 0;
            if (this.entity_extra != null) {
                total = this.entity_extra.getRelatedTotal();
            }
            return total;
        }

        public void setEntity_editable(boolean entity_editable) {
            this.entity_editable = entity_editable;
        }

        public boolean getEntity_editable() {
            return this.entity_editable;
        }

        public void setEntity_user_info(Entity_user_info entity_user_info) {
            this.entity_user_info = entity_user_info;
        }

        public Entity_user_info getEntity_user_info() {
            // A null author is replaced by a new empty Entity_user_info on every call. It is not
            // stored, so setters called on it are lost and two calls return different objects; its
            // ints read 0 and its strings null.
            if (entity_user_info == null) {
                return new Entity_user_info();
            }
            return this.entity_user_info;
        }

        public void setEntity_title(String entity_title) {
            this.entity_title = entity_title;
        }

        public String getEntity_title() {
            return this.entity_title;
        }

        public void setEntity_brief(String entity_brief) {
            this.entity_brief = entity_brief;
        }

        public String getEntity_brief() {
            return this.entity_brief;
        }

        public void setEntity_photos(List<String> entity_photos) {
            this.entity_photos = entity_photos;
        }

        public List<String> getEntity_photos() {
            // Same pattern as the author getter: when the list is absent, a fresh ArrayList comes
            // back and is not stored, so photos added to it never reach this item. When the list
            // exists, the stored list itself is returned and edits to it stick.
            if (entity_photos == null) {
                return new ArrayList<>();
            } else {
                return this.entity_photos;
            }
        }

        public String getCover() {
            // Uses only the first photo, styled through ImageUrlUtils.applyImageStyle with style
            // code 15. Because it reads the field directly, a null or empty list gives "" without
            // calling the helper.
            if (entity_photos != null && entity_photos.size() > 0) {
                return ImageUrlUtils.applyImageStyle(entity_photos.get(0), 15);
            } else {
                return "";
            }
        }

        public String getListImage() {
            // Applies style code 3, not the 15 used by getCover. When an extra exists but has no
            // activity_img, the extra's "" is still passed to applyImageStyle, so the result then
            // follows whatever that helper returns for empty input.
            if (entity_extra != null) {
                return ImageUrlUtils.applyImageStyle(entity_extra.getListImage(), 3);
            } else {
                return "";
            }
        }

        public String getSurfaceImage() {
            // Returned exactly as Entity_extra supplies it, with no styling, unlike getListImage
            // and getSunburnImage.
            if (entity_extra != null) {
                return entity_extra.getSurfaceImage();
            } else {
                return "";
            }
        }

        public String getSunburnImage() {
            String sunburnImage = "";
            // Goes through ImageUrlUtils.stripStyleSuffix, the opposite direction from the
            // style-adding getters. Without an extra the value stays "" and the helper is never
            // called.
            if (entity_extra != null) {
                sunburnImage = ImageUrlUtils.stripStyleSuffix(entity_extra.getSunburnImage());
            }
            return sunburnImage;
        }

        public List<DynamicRelatedBean> getRelatedData() {
            // Returns null rather than an empty list when the extra is missing, and
            // Entity_extra.getHangItems also returns null when hangings or its items are missing,
            // so callers must null-check.
            if (entity_extra != null) {
                return entity_extra.getHangItems();
            }
            return null;
        }

        public List<DynamicFromBean> getFromList() {
            // Null when the extra is missing; otherwise the extra's from_muilt list as stored,
            // which can itself be null.
            if (entity_extra != null) {
                return entity_extra.getFrom_muilt();
            }
            return null;
        }

        public void setEntity_statistic(Entity_statistic entity_statistic) {
            this.entity_statistic = entity_statistic;
        }

        public Entity_statistic getEntity_statistic() {
            return this.entity_statistic;
        }

        public int getReadCount() {
            int count = 0;
            // Gives 0 when there is no statistic object, which a caller cannot tell apart from a
            // real read count of 0.
            if (entity_statistic != null) {
                count = entity_statistic.getRead();
            }
            return count;
        }

        public void setEntity_extra(Entity_extra entity_extra) {
            this.entity_extra = entity_extra;
        }

        public Entity_extra getEntity_extra() {
            return this.entity_extra;
        }

        public int getEntityPhotoWidth() {
            // -1 marks a missing size. It is returned when entity_extra is null here, or when that
            // extra's entity_photos_detail is null, so callers should test for a negative value
            // before using it.
            if (entity_extra != null) {
                return entity_extra.getEntityPhotoWidth();
            }
            return -1;
        }

        public int getEntityPhotoHeight() {
            if (entity_extra != null) {
                return entity_extra.getEntityPhotoHeight();
            }
            return -1;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getPublish_time() {
            return this.publish_time;
        }

        public int getMemberGrade() {
            // Reads the field directly instead of calling getEntity_user_info, which avoids
            // building the placeholder object; an absent author gives 0.
            return null == entity_user_info ? 0 : entity_user_info.getMemberGrade();
        }

    }

    /**
     * Author of an entry. Being static nested, it can be created by Data.getEntity_user_info
     * without an enclosing CommentListBean instance.
     */
    public static class Entity_user_info implements Serializable {
        private int id;
        private String user_name;
        private String im_user_name;
        private String other_user_name;
        private String signiture;
        private int user_type;
        @SerializedName("IsBrand")
        private int brandLevel;
        private int gender;
        private int is_followed;
        private String user_mobile;
        private String user_photo;
        private String user_photo_url;
        private int is_blocked;
        private String created_at;
        private String updated_at;
        private String last_login_date;
        private String last_login_ip;
        /**
         * Read through getMemberGrade and, from Data, through Data.getMemberGrade; no setter is
         * declared.
         */
        private int member_grade;

        public int getMemberGrade() {
            return member_grade;
        }

        public String getIm_user_name() {
            return im_user_name;
        }

        public int getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        public String getSigniture() {
            return signiture;
        }

        public void setSigniture(String signiture) {
            this.signiture = signiture;
        }

        public String getOther_user_name() {
            return other_user_name;
        }

        public void setOther_user_name(String other_user_name) {
            this.other_user_name = other_user_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_name() {
            return this.user_name;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public int getUser_type() {
            return this.user_type;
        }

        public int getBrandLevel() {
            return this.brandLevel;
        }

        public void setBrandLevel(int brandLevel) {
            this.brandLevel = brandLevel;
        }


        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getGender() {
            return this.gender;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        public String getUser_mobile() {
            return this.user_mobile;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        public String getUser_photo() {
            return this.user_photo;
        }


        public void setUser_photo_url(String user_photo_url) {
            this.user_photo_url = user_photo_url;
        }

        public String getUser_photo_url() {
            return this.user_photo_url;
        }

        public void setIs_blocked(int is_blocked) {
            this.is_blocked = is_blocked;
        }

        public int getIs_blocked() {
            return this.is_blocked;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return this.created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return this.updated_at;
        }

        public void setLast_login_date(String last_login_date) {
            this.last_login_date = last_login_date;
        }

        public String getLast_login_date() {
            return this.last_login_date;
        }

        public void setLast_login_ip(String last_login_ip) {
            this.last_login_ip = last_login_ip;
        }

        public String getLast_login_ip() {
            return this.last_login_ip;
        }

    }


    /**
     * A non-static inner class, so creating one in code needs an enclosing instance, as in
     * outer.new Entity_statistic(). The same holds for every non-static type below; Video is the
     * exception.
     */
    public class Entity_statistic implements Serializable {
        /**
         * All three counters default to 0 when their keys are missing.
         */
        private int thumb_up;
        private int read;
        private int comment;

        public void setThumb_up(int thumb_up) {
            this.thumb_up = thumb_up;
        }

        public int getThumb_up() {
            return this.thumb_up;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public int getRead() {
            return this.read;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getComment() {
            return this.comment;
        }

    }


    /**
     * Keeps date, timezone_type and timezone as raw values; nothing here parses or converts them.
     * Data and From hold publish_time as a plain String, not as this type or Publish_time.
     */
    public class Updated_at implements Serializable {
        private String date;
        private int timezone_type;
        private String timezone;

        public void setDate(String date) {
            this.date = date;
        }

        public String getDate() {
            return this.date;
        }

        public void setTimezone_type(int timezone_type) {
            this.timezone_type = timezone_type;
        }

        public int getTimezone_type() {
            return this.timezone_type;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public String getTimezone() {
            return this.timezone;
        }

    }

    /**
     * A recommended account record; the profile details sit in the nested RecommendUserData
     * object, and the remaining fields are stored as given.
     */
    public class RecommendUser implements Serializable {
        private int id;
        private int user_id;
        private int user_type;
        private int state;
        private String created_at;
        private String updated_at;
        private String user_mobile;
        private RecommendUserData data;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getUser_id() {
            return this.user_id;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public int getUser_type() {
            return this.user_type;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getState() {
            return this.state;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return this.created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return this.updated_at;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        public String getUser_mobile() {
            return this.user_mobile;
        }

        public void setData(RecommendUserData data) {
            this.data = data;
        }

        public RecommendUserData getData() {
            return this.data;
        }


    }

    public class RecommendUserData implements Serializable {
        private int id;
        private String user_name;
        private String other_user_name;
        private String real_name;
        private int user_type;
        private int brandLevel;
        private int gender;
        private String user_mobile;
        private String user_photo;
        private String reg_from;
        private String user_photo_url;
        private int is_blocked;
        private String created_at;
        private String updated_at;
        private String last_login_date;
        private String last_login_ip;
        private String user_qrcode;
        /**
         * getTags rewrites this list object itself, so the blanking persists after the first call
         * and is visible to anyone else holding the same list, such as the caller of setTags.
         */
        private List<String> tags;
        private String signiture;
        private String birthday;
        private String content;
        private List<String> extend_photos;
        private List<String> extend_photo_urls;
        private String background_img;
        private String user_bg_url;
        private int is_followed;
        private String im_user_name;
        private String v_entitle;

        private String link;
        private String v_name;

        public String getIm_user_name() {
            return im_user_name;
        }

        public void setIm_user_name(String im_user_name) {
            this.im_user_name = im_user_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_name() {
            return this.user_name;
        }

        public void setOther_user_name(String other_user_name) {
            this.other_user_name = other_user_name;
        }

        public String getOther_user_name() {
            return this.other_user_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getReal_name() {
            return this.real_name;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public int getUser_type() {
            return this.user_type;
        }

        public int getBrandLevel() {
            return this.brandLevel;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getGender() {
            return this.gender;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        public String getUser_mobile() {
            return this.user_mobile;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        public String getUser_photo() {
            return this.user_photo;
        }

        public void setReg_from(String reg_from) {
            this.reg_from = reg_from;
        }

        public String getReg_from() {
            return this.reg_from;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public List<String> getTags() {
            // Blank out every "199" tag in place
            if (tags != null && tags.size() > 0) {
                // Collections.replaceAll swaps each equal element for "" without removing it, so
                // ["199","art"] becomes ["","art"] and the size stays 2. The stored list must
                // allow set because it is changed in place; null or empty lists are returned
                // untouched.
                Collections.replaceAll(tags, "199", "");
            }
            return this.tags;
        }

        public void setUser_photo_url(String user_photo_url) {
            this.user_photo_url = user_photo_url;
        }

        public String getUser_photo_url() {
            return this.user_photo_url;
        }

        public void setIs_blocked(int is_blocked) {
            this.is_blocked = is_blocked;
        }

        public int getIs_blocked() {
            return this.is_blocked;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return this.created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return this.updated_at;
        }

        public void setLast_login_date(String last_login_date) {
            this.last_login_date = last_login_date;
        }

        public String getLast_login_date() {
            return this.last_login_date;
        }

        public void setLast_login_ip(String last_login_ip) {
            this.last_login_ip = last_login_ip;
        }

        public String getLast_login_ip() {
            return this.last_login_ip;
        }

        public void setUser_qrcode(String user_qrcode) {
            this.user_qrcode = user_qrcode;
        }

        public String getUser_qrcode() {
            return this.user_qrcode;
        }

        public void setV_entitle(String v_entitle) {
            this.v_entitle = v_entitle;
        }

        public String getV_entitle() {
            return this.v_entitle;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLink() {
            return this.link;
        }

        public void setV_name(String v_name) {
            this.v_name = v_name;
        }

        public String getV_name() {
            return this.v_name;
        }

        public void setSigniture(String signiture) {
            this.signiture = signiture;
        }

        public String getSigniture() {
            return this.signiture;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthday() {
            return this.birthday;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return this.content;
        }

        public void setExtend_photos(List<String> extend_photos) {
            this.extend_photos = extend_photos;
        }

        public List<String> getExtend_photos() {
            // Returned as stored and may be null; unlike Data's photo getter, no empty-list
            // fallback is applied here or for extend_photo_urls.
            return this.extend_photos;
        }

        public void setExtend_photo_urls(List<String> extend_photo_urls) {
            this.extend_photo_urls = extend_photo_urls;
        }

        public List<String> getExtend_photo_urls() {
            return this.extend_photo_urls;
        }

        public void setBackground_img(String background_img) {
            this.background_img = background_img;
        }

        public String getBackground_img() {
            return this.background_img;
        }

        public void setUser_bg_url(String user_bg_url) {
            this.user_bg_url = user_bg_url;
        }

        public String getUser_bg_url() {
            return this.user_bg_url;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        public int getIs_followed() {
            return this.is_followed;
        }

    }

    /**
     * A source entry with the same core fields as Data, but entity_id here is an int rather than a
     * String, and its getters apply no fallbacks, so getEntity_photos can return null.
     */
    public class From implements Serializable {
        private int entity_type;
        private int entity_id;
        private boolean entity_editable;
        private String entity_title;
        private String entity_brief;
        private List<String> entity_photos;
        private Entity_statistic entity_statistic;
        private Entity_extra entity_extra;
        private String publish_time;
        private int is_thumbed;

        public void setEntity_type(int entity_type) {
            this.entity_type = entity_type;
        }

        public int getEntity_type() {
            return this.entity_type;
        }

        public void setEntity_id(int entity_id) {
            this.entity_id = entity_id;
        }

        public int getEntity_id() {
            return this.entity_id;
        }

        public void setEntity_editable(boolean entity_editable) {
            this.entity_editable = entity_editable;
        }

        public boolean getEntity_editable() {
            return this.entity_editable;
        }

        public void setEntity_title(String entity_title) {
            this.entity_title = entity_title;
        }

        public String getEntity_title() {
            return this.entity_title;
        }

        public void setEntity_brief(String entity_brief) {
            this.entity_brief = entity_brief;
        }

        public String getEntity_brief() {
            return this.entity_brief;
        }

        public void setEntity_photos(List<String> entity_photos) {
            this.entity_photos = entity_photos;
        }

        public List<String> getEntity_photos() {
            return this.entity_photos;
        }

        public void setEntity_statistic(Entity_statistic entity_statistic) {
            this.entity_statistic = entity_statistic;
        }

        public Entity_statistic getEntity_statistic() {
            return this.entity_statistic;
        }

        public void setEntity_extra(Entity_extra entity_extra) {
            this.entity_extra = entity_extra;
        }

        public Entity_extra getEntity_extra() {
            return this.entity_extra;
        }

        public int getEntityPhotoWidth() {
            // Same -1 fallback as Data's version, through the same Entity_extra lookup into
            // entity_photos_detail.
            if (entity_extra != null) {
                return entity_extra.getEntityPhotoWidth();
            }
            return -1;
        }

        public int getEntityPhotoHeight() {
            if (entity_extra != null) {
                return entity_extra.getEntityPhotoHeight();
            }
            return -1;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getPublish_time() {
            return this.publish_time;
        }

        public void setIs_thumbed(int is_thumbed) {
            this.is_thumbed = is_thumbed;
        }

        public int getIs_thumbed() {
            return this.is_thumbed;
        }

    }

    /**
     * Extra details for an entry: event fields, attached items (hangings), location, sources and
     * photo size. Its derived getters check each nested source for null and return "", 0, -1, null
     * or an empty list, depending on the method.
     */
    public class Entity_extra implements Serializable {

        private EventBean.ActivityImg activity_img;
        private String activity_desc;
        private String activity_detail_desc_url;
        private DynamicLocation location;
        private int activity_down;
        /**
         * Source for getHangItems, getRelatedTotal, getHangSize, the expand and shrink titles and
         * getBoughtProduct, each of which checks it for null first.
         */
        private DynamicRelatedParent hangings;
        private String activity_detail_brief;
        private List<String> enroll_photo;
        private DynamicDetailBean.BindEvent activity_info;
        private LoactionGd gor_coordinate;
        private String order_id;
        private List<String> activity_detail_desc;
        private List<String> reminder;
        /**
         * Holds full Data items, so an extra can nest further entries, each of which can carry its
         * own Entity_extra.
         */
        private List<Data> activity_dynamic_map;
        private EventValenceBean valence_relevant;
        private int activity_enroll_state;
        private int activity_state;
        private String activity_address;
        private String activity_address_brief;
        private int sentence;
        private boolean join;
        /**
         * from_muilt holds a list of DynamicFromBean, while from holds a single From.
         * Data.getFromList exposes only the list.
         */
        private List<DynamicFromBean> from_muilt;
        private From from;
        private int enroll_num;
        private String activity_begin_time;
        private String activity_end_time;
        private String enroll_begin_time;
        private String enroll_end_time;
        private int enroll_limit;
        private int activity_price;
        private BoundProduct bound_product;
        private int comment_essence;
        private EventIMBean publisher_msg;
        /**
         * Supplies the width and height behind getEntityPhotoWidth and getEntityPhotoHeight; when
         * it is absent both report -1.
         */
        private EntityPhotoDetail entity_photos_detail;
        private String activity_enroll_color;
        private List<Integer> activity_msu_id;

        public int getEventEnrollColor() {
            // Returns an ARGB int. A value that passes ValidationUtils.isNotNullOrPlaceholder goes
            // to Color.parseColor, which accepts forms such as "#RRGGBB" and "#AARRGGBB", so
            // "#FF0000" gives 0xFFFF0000. A value that fails the check, or fails to parse, yields
            // the #777777 fallback.
            if (ValidationUtils.isNotNullOrPlaceholder(activity_enroll_color)) {
                try {
                    return Color.parseColor(activity_enroll_color);
                } catch (Exception e) {
                    // Color.parseColor throws on text it cannot read. The failure is reported
                    // under the "catch" tag and then replaced by the fallback, so no exception
                    // reaches the caller.
                    ErrorReporter.reportWithTag("catch", e, "getEventEnrollColor");
                    return Color.parseColor("#777777");
                }
            } else {
                return Color.parseColor("#777777");
            }
        }

        public int getEntityPhotoWidth() {
            // Returns whatever EntityPhotoDetail reports when present, so -1 means only that the
            // detail object itself is missing.
            if (entity_photos_detail != null) {
                return entity_photos_detail.getWidth();
            }
            return -1;
        }

        public int getEntityPhotoHeight() {
            if (entity_photos_detail != null) {
                return entity_photos_detail.getHeight();
            }
            return -1;
        }

        public String getActivity_address_brief() {
            return activity_address_brief;
        }

        public void setActivity_address_brief(String activity_address_brief) {
            this.activity_address_brief = activity_address_brief;
        }

        public int getComment_essence() {
            return comment_essence;
        }

        public void setComment_essence(int comment_essence) {
            this.comment_essence = comment_essence;
        }

        public EventBean.ActivityImg getActivity_img() {
            return activity_img;
        }

        public EventIMBean getPublisher_msg() {
            return publisher_msg;
        }

        public String getActivity_desc() {
            return activity_desc;
        }

        public String getActivity_detail_desc_url() {
            return activity_detail_desc_url;
        }

        public DynamicLocation getLocation() {
            return location;
        }

        public void setLocation(DynamicLocation location) {
            this.location = location;
        }

        public int getActivity_down() {
            return activity_down;
        }

        public List<Integer> getActMsuIds() {
            // Exposes activity_msu_id under a different name and returns it as stored, possibly
            // null.
            return activity_msu_id;
        }

        public List<DynamicRelatedBean> getHangItems() {
            // Returns null, not an empty list, when either hangings or its item list is missing.
            if (hangings != null && hangings.getItems() != null) {
                return hangings.getItems();
            }
            return null;
        }

        public int getRelatedTotal() {
            // Returns the same hangings.getTotal() as getHangSize, so the two always agree.
            // Neither counts getHangItems' list, so this total is not tied to that list's size.
            if (null != hangings) {
                return hangings.getTotal();
            }
            return 0;
        }

        public String getHangExpandTitle() {
            // "" when there are no hangings; otherwise whatever hangings returns, so the result is
            // not guaranteed non-null. getHangShrinkTitle behaves the same way.
            if (null != hangings) {
                return hangings.getProductExpandTitle();
            }
            return "";
        }

        public String getHangShrinkTitle() {
            if (null != hangings) {
                return hangings.getProductShrinkTitle();
            }
            return "";
        }

        public int getHangSize() {
            if (null != hangings) {
                return hangings.getTotal();
            }
            return 0;
        }

        public int getBoughtProduct() {
            // 0 without hangings; otherwise the value hangings reports.
            if (null != hangings) {
                return hangings.getBoughtProduct();
            }
            return 0;
        }

        public String getActivity_detail_brief() {
            return activity_detail_brief;
        }

        public List<String> getEnroll_photo() {
            return enroll_photo;
        }

        public DynamicDetailBean.BindEvent getActivity_info() {
            return activity_info;
        }

        public LoactionGd getGor_coordinate() {
            return gor_coordinate;
        }

        /**
         * Camel-case accessor for order_id; this class declares no setter for it.
         */
        public String getOrderId() {
            return order_id;
        }

        public String getListImage() {
            // Raw list image from activity_img with no styling; Data.getListImage applies style
            // code 3 on top of this value.
            if (activity_img != null) {
                return activity_img.getListImage();
            }
            return "";
        }

        public List<String> getActiveHeadPicUrl() {
            // Returns a fresh empty list when activity_img or its cover list is missing, unlike
            // getHangItems, which returns null in the same situation.
            if (activity_img != null && activity_img.getCover_imgs() != null) {
                return activity_img.getCover_imgs();
            }
            return new ArrayList<>();
        }

        public String getSurfaceImage() {
            if (activity_img != null) {
                return activity_img.getSurfaceImage();
            }
            return "";
        }

        public String getSunburnImage() {
            // Raw value from activity_img; Data.getSunburnImage strips the style suffix from it
            // afterwards.
            if (activity_img != null) {
                return activity_img.getSunburnImage();
            }
            return "";
        }

        public List<String> getActivity_detail_desc() {
            return activity_detail_desc;
        }

        public List<String> getReminder() {
            return reminder;
        }

        public List<Data> getActivity_dynamic_map() {
            // Returned as stored and may be null; each element is a full Data entry.
            return activity_dynamic_map;
        }

        public EventValenceBean getValence_relevant() {
            return valence_relevant;
        }

        public int getActivity_enroll_state() {
            return activity_enroll_state;
        }

        public int getActivity_state() {
            return activity_state;
        }

        public String getActivity_address() {
            return activity_address;
        }

        public int getSentence() {
            return sentence;
        }

        public BoundProduct getBound_product() {
            return bound_product;
        }

        public void setSentence(int sentence) {
            this.sentence = sentence;
        }

        public void setFrom(From from) {
            this.from = from;
        }

        public From getFrom() {
            return this.from;
        }

        public List<DynamicFromBean> getFrom_muilt() {
            return from_muilt;
        }

        public void setFrom_muilt(List<DynamicFromBean> from_muilt) {
            this.from_muilt = from_muilt;
        }


        public boolean isJoin() {
            return join;
        }

        public void setJoin(boolean join) {
            this.join = join;
        }

        public int getEnroll_num() {
            return enroll_num;
        }

        public void setEnroll_num(int enroll_num) {
            this.enroll_num = enroll_num;
        }

        /**
         * The time strings are stored and returned unparsed; no ordering between begin and end
         * times is checked here.
         */
        public String getActivity_begin_time() {
            return activity_begin_time;
        }

        public void setActivity_begin_time(String activity_begin_time) {
            this.activity_begin_time = activity_begin_time;
        }

        public String getActivity_end_time() {
            return activity_end_time;
        }

        public void setActivity_end_time(String activity_end_time) {
            this.activity_end_time = activity_end_time;
        }

        public String getEnroll_begin_time() {
            return enroll_begin_time;
        }

        public void setEnroll_begin_time(String enroll_begin_time) {
            this.enroll_begin_time = enroll_begin_time;
        }

        public String getEnroll_end_time() {
            return enroll_end_time;
        }

        public void setEnroll_end_time(String enroll_end_time) {
            this.enroll_end_time = enroll_end_time;
        }

        /**
         * Stored as given; nothing in this class compares enroll_num with enroll_limit.
         */
        public int getEnroll_limit() {
            return enroll_limit;
        }

        public void setEnroll_limit(int enroll_limit) {
            this.enroll_limit = enroll_limit;
        }

        public int getActivity_price() {
            return activity_price;
        }

        public void setActivity_price(int activity_price) {
            this.activity_price = activity_price;
        }

        public void setBound_product(BoundProduct bound_product) {
            this.bound_product = bound_product;
        }
    }

    /**
     * 绑定商品
     */
    public class BoundProduct implements Serializable {

        /**
         * Both fields are plain values; product_id defaults to 0 when the key is missing.
         */
        private String show_title;
        private int product_id;

        public String getShow_title() {
            return show_title;
        }

        public void setShow_title(String show_title) {
            this.show_title = show_title;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }
    }

    /**
     * Both coordinates default to 0.0 when absent, which cannot be told apart from a real point at
     * 0,0.
     */
    public class LoactionGd implements Serializable {
        private double longitude;
        private double latitude;

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }
    }

    /**
     * 地理位置
     */
    public class DynamicLocation implements Serializable {

        /**
         * The stored keys carry the amap_ prefix, while getLongitude, getLatitude and their
         * setters drop it, so callers see plain longitude and latitude names.
         */
        private double amap_longitude;
        private double amap_latitude;
        private String address;
        private String address_brief;

        public String getAddress() {
            return address;
        }

        public String getAddress_brief() {
            return address_brief;
        }

        public double getLongitude() {
            return amap_longitude;
        }

        public void setLongitude(double longitude) {
            this.amap_longitude = longitude;
        }

        public double getLatitude() {
            return amap_latitude;
        }

        public void setLatitude(double latitude) {
            this.amap_latitude = latitude;
        }
    }

    /**
     * Same shape as Updated_at: raw date and timezone values with no parsing.
     */
    public class Publish_time implements Serializable {
        private String date;
        private int timezone_type;
        private String timezone;

        public void setDate(String date) {
            this.date = date;
        }

        public String getDate() {
            return this.date;
        }

        public void setTimezone_type(int timezone_type) {
            this.timezone_type = timezone_type;
        }

        public int getTimezone_type() {
            return this.timezone_type;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public String getTimezone() {
            return this.timezone;
        }

    }

    /**
     * Static nested, so it can be built directly. The constructor takes url, then height, then
     * width, so new Video(url, 720, 1280) sets height 720 and width 1280.
     */
    public static class Video implements Serializable {
        private String video_url;
        private int height;
        private int width;

        public Video(String video_url, int height, int width) {
            this.video_url = video_url;
            this.height = height;
            this.width = width;
        }

        /**
         * Leaves the url null and both sizes at 0. It is needed because declaring the
         * three-argument constructor removes Java's implicit no-arg one.
         */
        public Video() {

        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
