/*
 * Loads one activity's detail and turns the server bean into result objects for display. execute
 * builds signed parameter maps. When no auth info is stored, it requests the activity detail
 * directly. Otherwise it first requests the user's detail, stores the bonus balance in the bouns
 * field, and then chains the activity request. converData reads that field, so in the signed-in
 * path the balance must be stored before conversion, and the flatMap order makes sure of that. The
 * nested ActiveDetailResult and ActiveHeadBean hold the converted values and derive display text,
 * spans and list entries from them; the ResultCallback is called on the main thread.
 */
package com.cyrivio.myhome.manager.api.model;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.cyrivio.myhome.bean.GetBounsBean;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.event.bean.EventIMBean;
import com.cyrivio.myhome.event.bean.EventSingleAdapterBean;
import com.cyrivio.myhome.event.bean.EventValenceBean;
import com.cyrivio.myhome.life.bean.ActiveDetailBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.manager.api.ResultCallback;
import com.cyrivio.myhome.manager.api.base.ApiRequest;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.PriceFormatter;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.log.ErrorReporter;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * mParamsObject must hold the activity id before execute runs, since its toString is sent and
 * signed as activity_id.
 */
public class ActiveSingleDataModel extends ApiRequest<ActiveSingleDataModel.ActiveDetailResult> {

    /**
     * Bonus balance taken from the user-detail response and copied into each ActiveHeadBean by
     * converData. It stays 0 on a fresh instance unless the signed-in path has run, and it keeps
     * the last value across later calls.
     */
    private int bouns;

    @Override
    public void execute(final ResultCallback<ActiveDetailResult> callback) {
        HashMap hashMap = new HashMap(9);

        // Parameters signed for the activity-detail request: auth info, activity id and the common
        // params. The same comMap instance is passed to activityDetail as its extra params.
        HashMap hashMap1 = new HashMap(12);
        String authStr = AppSettingsHelper.getDecodedAuthInfo();
        hashMap1.put("lh_authinfo", authStr);
        hashMap1.put("activity_id", "" + mParamsObject.toString());
        HashMap comMap = AppSettingsHelper.getCommonParams();
        hashMap1.putAll(comMap);
        final String sign = AppSettingsHelper.signParams(hashMap1);


        // A separate map signed for the user-detail request, keyed by the current user id as
        // other_user_id; the whole map is passed as that request's extra params.
        hashMap.put("lh_authinfo", authStr);
        hashMap.put("other_user_id", AppSettingsHelper.getUserId());
        hashMap.putAll(AppSettingsHelper.getCommonParams());
        final String people = AppSettingsHelper.signParams(hashMap);


        HashMap hashMap2 = new HashMap(16);
        hashMap2.putAll(AppSettingsHelper.getCommonParams());

        hashMap2.put("lh_authinfo", authStr);
        // With no stored auth info, only the activity detail is fetched, so bouns keeps its
        // current value. Any non-null bean is converted here without checking its code.
        if (TextUtils.isEmpty(AppSettingsHelper.getDecodedAuthInfo())) {
            ApiClient.getService().activityDetail(sign, authStr, mParamsObject.toString() + "", comMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ActiveDetailBean>() {
                @Override
                public void accept(ActiveDetailBean activeDetailBean) throws Exception {
                    if (activeDetailBean != null)
                        callback.onSuccess(converData(activeDetailBean));
                    else
                        callback.onFailure("");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    callback.onError();
                    ErrorReporter.reportWithTag("catch", throwable, "getEventDetail");
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                    callback.onComplete();
                }
            });
        } else {
            // Signed-in path: the user detail comes first, then the activity detail. Both run on
            // the io scheduler, and the callback runs on the main thread.
            ApiClient.getService().userDetail(people, authStr, AppSettingsHelper.getUserId(), hashMap).flatMap(new Function<GetBounsBean, ObservableSource<ActiveDetailBean>>() {

                @Override
                public ObservableSource<ActiveDetailBean> apply(GetBounsBean getBounsBean) throws Exception {
                    // 先取果币，再请求活动详情
                    bouns = getBounsBean.getData().getBonus();
                    // bouns is assigned before this inner request is created, so converData in the
                    // map step below reads the fresh balance.
                    return ApiClient.getService().activityDetail(sign, authStr, mParamsObject.toString() + "", comMap);
                }
            }).map(new Function<ActiveDetailBean, ActiveDetailResult>() {
                @Override
                public ActiveDetailResult apply(ActiveDetailBean response) throws Exception {
                    // 处理最终结果
                    if ("00006".equals(response.getCode())) {
                        return converData(response);
                    }
                    // Any code other than "00006" becomes an empty result without header data,
                    // which the subscriber turns into onFailure("").
                    return new ActiveDetailResult();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ActiveDetailResult>() {
                        @Override
                        public void accept(ActiveDetailResult eventDetailResult) throws Exception {
                            // Success requires a head bean, and only converData sets one.
                            if (eventDetailResult != null && eventDetailResult.getActiveHeadBean() != null)
                                callback.onSuccess(eventDetailResult);
                            else
                                callback.onFailure("");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            callback.onError();
                            ErrorReporter.reportWithTag("catch", throwable, "getUserDetails");
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            callback.onComplete();
                        }
                    });
        }
    }


    /**
     * Converted detail for the screen. It is a non-static inner class, so it can only be created
     * through an ActiveSingleDataModel instance, as converData does.
     */
    public class ActiveDetailResult {
        private EventValenceBean joyFul;
        private boolean join;
        private ActiveHeadBean activeHeadBean;
        private List<CommentListBean.Data> itemData;
        private String reminder;
        private String activity_detail_desc;
        private String orderId;
        private CommentListBean.LoactionGd loaction;
        private boolean enrollEnd;
        private String shareUrl;
        private String sharePicUrl;
        private String shareContent;
        private String begainTime;//活动开始时间
        private String imPicUrl;

        public String getEntity_brief() {
            return entity_brief;
        }

        private String activity_detail_brief;

        private List<Integer> msuIds;


        private EventIMBean imBean;
        private String entity_brief;//简介

        public EventIMBean getImBean() {
            return imBean;
        }

        public void setImBean(EventIMBean imBean) {
            this.imBean = imBean;
        }

        public String getActivity_desc() {
            return activity_desc;
        }

        public void setActivity_desc(String activity_desc) {
            this.activity_desc = activity_desc;
        }

        private String activity_desc;

        public void setEntity_brief(String entity_brief) {
            this.entity_brief = entity_brief;
        }


        private String videoUrl;
        private boolean eventDown; //活动是否下架

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        private String h5Url;

        public List<String> getHeadImgs() {
            return headImgs;
        }

        public void setHeadImgs(List<String> headImgs) {
            this.headImgs = headImgs;
        }

        private List<String> headImgs;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public boolean isEventDown() {
            return eventDown;
        }

        public void setEventDown(boolean eventDown) {
            this.eventDown = eventDown;
        }

        /**
         * Returns a new empty list when unset, so callers never get null; items added to that
         * returned list are not kept.
         */
        public List<Integer> getMsuIds() {
            if (msuIds == null) return new ArrayList<>();
            return msuIds;
        }

        public void setMsuIds(List<Integer> msuIds) {
            this.msuIds = msuIds;
        }

        public String getActivity_detail_brief() {
            return activity_detail_brief;
        }

        public void setActivity_detail_brief(String activity_detail_brief) {
            this.activity_detail_brief = activity_detail_brief;
        }

        public String getImPicUrl() {
            return imPicUrl;
        }

        public void setImPicUrl(String imPicUrl) {
            this.imPicUrl = imPicUrl;
        }

        public String getBegainTime() {
            return begainTime;
        }

        public void setBegainTime(String begainTime) {
            this.begainTime = begainTime;
        }

        /**
         * The share text comes from the first dynamic item's brief, not from the shareContent
         * field; it is an empty string when there are no items.
         */
        public String getShareContent() {
            if (itemData != null && itemData.size() > 0)
                return itemData.get(0).getEntity_brief();
            return "";
        }


        public String getSharePicUrl() {
            return sharePicUrl;
        }

        public void setSharePicUrl(String sharePicUrl) {
            this.sharePicUrl = sharePicUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public boolean isEnrollEnd() {
            return enrollEnd;
        }

        public void setEnrollEnd(boolean enrollEnd) {
            this.enrollEnd = enrollEnd;
        }

        public CommentListBean.LoactionGd getLoaction() {
            return loaction;
        }

        public void setLoaction(CommentListBean.LoactionGd loaction) {
            this.loaction = loaction;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getActivity_detail_desc() {
            return activity_detail_desc;
        }

        public void setActivity_detail_desc(String activity_detail_desc) {
            this.activity_detail_desc = activity_detail_desc;
        }

        public String getReminder() {
            return reminder;
        }

        public void setReminder(String reminder) {
            this.reminder = reminder;
        }

        public boolean isJoin() {
            return join;
        }

        public void setJoin(boolean join) {
            this.join = join;
        }

        public int getEnrollStatus() {
            return enrollStatus;
        }

        public void setEnrollStatus(int enrollStatus) {
            this.enrollStatus = enrollStatus;
        }

        public int getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(int activeStatus) {
            this.activeStatus = activeStatus;
        }

        private int enrollStatus;
        private int activeStatus; //3是已结束



        /**
         * Builds at most three adapter entries from itemData: type 5 for items whose with_video is
         * 1, and type 2 otherwise. It returns null, not an empty list, when itemData is null or
         * empty. It also updates each used item in place, so repeated calls rewrite the same
         * items.
         */
        public List<EventSingleAdapterBean> getCovertItmeData() {
            List<EventSingleAdapterBean> data = new ArrayList<>();
            if (itemData != null && itemData.size() > 0) {
                for (int i = 0; i < itemData.size(); i++) {
                    if (data.size() == 3) {
                        break;
                    }

                    EventSingleAdapterBean eventSingleAdapterBean;
                    if (itemData.get(i).getWith_video() == 1) {
                        eventSingleAdapterBean = new EventSingleAdapterBean(5); //视频
                    } else {
                        eventSingleAdapterBean = new EventSingleAdapterBean(2);//图片
                    }
                    // Needs activeHeadBean to be set, as converData does. Each item takes the
                    // activity's running flag and a flag from TimeFormatUtils that compares its
                    // publish time with the begin time.
                    itemData.get(i).setActiviting(getActiveHeadBean().isActivitying());
                    itemData.get(i).setBindDynamic(TimeFormatUtils.isBindDynamic(itemData.get(i).getPublish_time(), getBegainTime()));
                    eventSingleAdapterBean.setDynamics(itemData.get(i));
                    // The user's signature becomes the item's name if present, otherwise its
                    // exchange text. Nothing changes when both are empty or the item has no user
                    // info.
                    if (!TextUtils.isEmpty(itemData.get(i).getName()) && itemData.get(i).getEntity_user_info() != null)
                        itemData.get(i).getEntity_user_info().setSigniture(itemData.get(i).getName());
                    else if (!TextUtils.isEmpty(itemData.get(i).getExchange()) && itemData.get(i).getEntity_user_info() != null)
                        itemData.get(i).getEntity_user_info().setSigniture(itemData.get(i).getExchange());
                    data.add(eventSingleAdapterBean);
                }
                if (getActiveHeadBean().isActivitying() && getJoyFul().getExperience_show() > 3) {
                    EventSingleAdapterBean event1 = new EventSingleAdapterBean(6);
                    event1.setJoyful(getJoyFul());
                }

                EventSingleAdapterBean event2 = new EventSingleAdapterBean(3);
                EventSingleAdapterBean event3 = new EventSingleAdapterBean(4);
                EventSingleAdapterBean event4 = new EventSingleAdapterBean(7);

                event2.setDetailStr(getActivity_detail_brief());
                event3.setTipStr(getReminder());

            } else {
                return null;
            }
            return data;
        }

        public List<CommentListBean.Data> getItemData() {
            return itemData;
        }

        public void setItemData(List<CommentListBean.Data> itemData) {
            this.itemData = itemData;
        }


        public EventValenceBean getJoyFul() {
            return joyFul;
        }

        public void setJoyFul(EventValenceBean joyFul) {
            this.joyFul = joyFul;
        }

        public ActiveHeadBean getActiveHeadBean() {
            return activeHeadBean;
        }

        public void setActiveHeadBean(ActiveHeadBean activeHeadBean) {
            this.activeHeadBean = activeHeadBean;
        }


    }

    /**
     * Header values for the activity (title, place, date text, price and bouns), with helpers that
     * format the price and the balance for display.
     */
    public class ActiveHeadBean {
        private String title;
        private String adressInfo;
        private String date; //活动举办日期
        private String addressBrief; //举办地点地址简介
        private int price;
        private GoodsSingleDetailsBean.JoyFul joyFul;  //缘分展示
        private boolean activitying; //活动正在进行中

        public String getAddressBrief() {
            return addressBrief;
        }

        public void setAddressBrief(String addressBrief) {
            this.addressBrief = addressBrief;
        }


        public boolean isActivitying() {
            return activitying;
        }

        public void setActivitying(boolean activitying) {
            this.activitying = activitying;
        }

        private int bouns;

        /**
         * Prefixes the formatted price with ¥ and shrinks only that first character to 80% size.
         */
        public SpannableString getFinalPrice() {
            String str = "";
            str += AppSettingsHelper.formatPriceYuan(price);
            SpannableString sp = new SpannableString("¥" + str);
            sp.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);  //设置字体大小
            return sp;
        }

        /**
         * Formats price the same way as getFinalPrice, but as plain text without the symbol.
         */
        public String getFinalBouns() {
            return AppSettingsHelper.formatPriceYuan(price);
        }

        /**
         * True when ten times the balance covers the price. For example, bouns 50 and price 500
         * gives 500 >= 500, which is true; price 501 gives false.
         */
        public boolean isAllBouns() {
            return bouns * 10 >= price;
        }


        public int getBouns() {
            return bouns;
        }

        /**
         * Signed in: returns the tag "我的果币 " followed by the balance from
         * PriceFormatter.formatTenths, and colors only the number, from index 5 (the tag length)
         * to the end. Signed out: hides v and returns a login prompt with its first four
         * characters colored.
         */
        public SpannableString getMyBounsInfo(View v) {

            if (AppSettingsHelper.isLoggedIn()) {
                String s2 = PriceFormatter.formatTenths(bouns);
                String tag = "我的果币 ";
                String finalTag = tag + s2;
                SpannableString spannableString = new SpannableString(finalTag);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#007aff")), tag.length(), (s2.length() + tag.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            } else {
                v.setVisibility(View.GONE);
                SpannableString spannableString = new SpannableString("立即登录 查看我的果币");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#007aff")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            }


        }

        public String getDeductibleInfo() {
            // With a balance, the cap is the full price when bouns * 10 >= price, else bouns * 10.
            // For example, price 1000 and bouns 40 shows 400; price 1005 and bouns 100 shows
            // 1000. Without a balance, an earn prompt is shown.
            return bouns > 0 ? (bouns * 10 >= price ? " (本活动最多可抵 " + AppSettingsHelper.formatAmount(price, 1) + ")"
                    : " (本活动最多可抵 " + AppSettingsHelper.formatAmount(bouns * 10, 1) + ")")
                    : " (可兑换活动, 快去赚果币吧)";
        }


        public void setBouns(int bouns) {
            this.bouns = bouns;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getAdressInfo() {
            return adressInfo;
        }

        public void setAdressInfo(String adressInfo) {
            this.adressInfo = adressInfo;
        }

        /**
         * Drops the first five characters when the title has at least five. A title of exactly
         * five characters becomes empty, and shorter titles are returned unchanged.
         */
        public String getTitle() {
            if (title.length() >= 5) {
                return title.substring(5, title.length());
            }
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public GoodsSingleDetailsBean.JoyFul getJoyFul() {
            return joyFul;
        }

        public void setJoyFul(GoodsSingleDetailsBean.JoyFul joyFul) {
            this.joyFul = joyFul;
        }
    }

    /**
     * Builds month-and-day text with the start time and hour span from a begin time laid out as
     * yyyy-MM-dd HH:mm. A leading zero is dropped from month and day, so month "03" becomes "3"
     * while "12" stays. The time comes from indices 11 to 16, and the hour count comes from
     * getDateSpaceHour.
     */
    private String coverActiveDate(String begainDate, String endDate) {

        StringBuilder str = new StringBuilder();

        if ("0".equals(begainDate.substring(5, 6))) {
            str.append(begainDate.substring(6, 7));
        } else {
            str.append(begainDate.substring(5, 7));
        }
        str.append("月");
        if ("0".equals(begainDate.substring(8, 9))) {
            str.append(begainDate.substring(9, 10));
        } else {
            str.append(begainDate.substring(8, 10));
        }
        str.append("日 ");
        str.append(begainDate.substring(11, 16));
        str.append(" (");
        // If either time fails to parse, the exception is reported and the number is left out, but
        // "小时" and ")" are still appended, which gives " (小时)".
        try {
            str.append(getDateSpaceHour(begainDate, endDate));
        } catch (ParseException e) {
            ErrorReporter.reportException("catch", e);
        }
        str.append("小时");
        str.append(")");

        return str.toString();
    }

    /**
     * 获得相隔小时
     *
     * @throws ParseException
     */
    public int getDateSpaceHour(String day1, String day2) throws ParseException {

        // Both strings must match yyyy-MM-dd HH:mm:ss. Argument order does not matter because the
        // difference is absolute, and partial hours are truncated, so 14:30 to 17:10 gives 2.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date2 = sdf.parse(day1);
        Date date = sdf.parse(day2);
        long diff = Math.abs(date2.getTime() - date.getTime());
        return (int) (diff / (1000 * 60 * 60));
    }


    /**
     * 转换Event对象数据
     */
    private ActiveDetailResult converData(ActiveDetailBean activeDetailBean) {

        // Copies the bean into a new result and head bean. The response data, entity_extra, the
        // head picture list, valence_relevant, the detail description list and the reminder list
        // are all dereferenced, so each must be non-null.
        ActiveDetailResult result = new ActiveDetailResult();
        CommentListBean.Entity_extra entity_extra = activeDetailBean.getData().getEntity_extra();
        // An activity_down value of 3 marks the event as taken down; any other value leaves
        // eventDown false.
        if (3 == entity_extra.getActivity_down())
            result.setEventDown(true);
        if (entity_extra.getPublisher_msg() != null) {
            result.setImBean(entity_extra.getPublisher_msg());
        }
        result.setActivity_desc(entity_extra.getActivity_desc());
        result.setHeadImgs(entity_extra.getActiveHeadPicUrl());
        // Falls back to the entity photos when the activity has no head pictures.
        if (entity_extra.getActiveHeadPicUrl().size() == 0)
            result.setHeadImgs(activeDetailBean.getData().getEntity_photos());
        ActiveHeadBean activeHeadBean = new ActiveHeadBean();
        // Uses the balance stored by execute, which is 0 on a fresh instance when the user-detail
        // step did not run.
        activeHeadBean.setBouns(bouns);
        activeHeadBean.setPrice(entity_extra.getActivity_price());
        activeHeadBean.setTitle(activeDetailBean.getData().getEntity_title());
        activeHeadBean.setAdressInfo(entity_extra.getActivity_address());
        activeHeadBean.setAddressBrief(entity_extra.getActivity_address_brief());
        activeHeadBean.setDate(entity_extra.getActivity_begin_time());
        // Any state other than 3 counts as running, and getCovertItmeData copies this flag onto
        // each dynamic item.
        if (entity_extra.getActivity_state() != 3) {
            activeHeadBean.setActivitying(true);
        }

        if (!TextUtils.isEmpty(entity_extra.getActivity_detail_desc_url())) {
            result.setH5Url(entity_extra.getActivity_detail_desc_url());
        }

        result.setEntity_brief(entity_extra.getActivity_detail_brief());
        result.setMsuIds(entity_extra.getActMsuIds());
        result.setOrderId(entity_extra.getOrderId());
        // Replaces the raw begin time set above with the formatted month, day, time and hour-span
        // text.
        activeHeadBean.setDate(coverActiveDate(entity_extra.getActivity_begin_time(), entity_extra.getActivity_end_time()));

        result.setJoyFul(activeDetailBean.getData().getEntity_extra().getValence_relevant());  //缘分多少
        // The enrolled count and photos are written into the valence object taken from the same
        // response.
        result.getJoyFul().setEnrolledNum(entity_extra.getEnroll_num());
        result.getJoyFul().setEnroll_photo(entity_extra.getEnroll_photo());
        result.setJoin(entity_extra.isJoin());
        result.setActiveStatus(entity_extra.getActivity_state());
        result.setEnrollStatus(entity_extra.getActivity_enroll_state());

        StringBuilder builder = new StringBuilder();
        // Every description line, the last one included, is followed by a newline.
        for (int i = 0; i < entity_extra.getActivity_detail_desc().size(); i++) {
            builder.append(entity_extra.getActivity_detail_desc().get(i) + "\n");
        }

        StringBuilder reserveBuilider = new StringBuilder();
        // Reminders are numbered from 1, so two entries a and b give "1.a\n2.b\n".
        for (int i = 0, j = entity_extra.getReminder().size(); i < j; i++) {
            reserveBuilider.append((i + 1) + ".");
            reserveBuilider.append(entity_extra.getReminder().get(i) + "\n");
        }

        result.setLoaction(entity_extra.getGor_coordinate());
        result.setReminder(reserveBuilider.toString());
        result.setActivity_detail_desc(builder.toString());
        result.setActivity_detail_brief(entity_extra.getActivity_detail_brief());
        result.setItemData(entity_extra.getActivity_dynamic_map());

        result.setActiveHeadBean(activeHeadBean);
        // 报名人数达到上限
        if (entity_extra.getEnroll_num() >= entity_extra.getEnroll_limit()) { //已经截止
            // Enrollment counts as ended once the enrolled number reaches the limit, so a limit of
            // 0 marks it ended at once.
            result.setEnrollEnd(true);
        }

        result.setShareUrl(activeDetailBean.getData().getShare_url());
        result.setSharePicUrl(activeDetailBean.getData().getEntity_extra().getSunburnImage());
        result.setImPicUrl(activeDetailBean.getData().getEntity_extra().getSurfaceImage());
        // begainTime keeps the raw begin time, which getCovertItmeData compares with each item's
        // publish time.
        result.setBegainTime(entity_extra.getActivity_begin_time());
        return result;
    }
}
