/*
 * Holds one row of a mall feed list: a single bean that carries whichever payload its row type
 * needs and reports that type through getItemType, which a multi-item adapter reads to choose the
 * row's layout. Several payload setters also set itemType, so the typed setter called last decides
 * the row type. setMallManualBean, setBanner and setDataType leave the type unchanged. The notice
 * and promotion setters only forward into a ChannelOtherBean already stored by
 * setChannelOtherBean. Setters that return this allow chained construction.
 */
package com.cyrivio.myhome.mall.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrivio.myhome.life.bean.UnShareOrderBean;
import com.cyrivio.myhome.util.rxbus.BusObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MallV2Bean implements MultiItemEntity {

    /**
     * Row type codes kept in itemType and returned by getItemType; they run from 0 to 11 with no
     * gaps.
     */
    public static final int ITEM_BANNER = 0;
    public static final int ITEM_AUTO = 1;
    public static final int ITEM_MALL_TAB = 2;
    public static final int ITEM_MANUAL = 3;
    public static final int ITEM_MANUAL_IMG = 4;
    public static final int ITEM_RECOMMEND = 5;
    public static final int ITEM_MESSAGE = 6;
    public static final int ITEM_CHANNEL_OTHER = 7;
    public static final int ITEM_ARTICLE = 8;
    public static final int ITEM_LEADERBOARD = 9;
    public static final int ITEM_618_SINGLE = 10;
    public static final int ITEM_618_TWO = 11;

    private int itemType;
    private List<CategoryBean> categoryList;
    private MallAutoBean autoBean;
    private MallManualBean manualBean;
    private String dataType;
    private ArrayList<HomeGridBean> recommendList;
    private List<JSONObject> banner;
    private ChannelOtherBean channelOtherBean;
    private UnShareOrderBean.Data showOrderData;
    private String msgUnLoginStr, msgUnLoginImg;
    private ArrayList<ChannelOtherBean.PatternBanner> patternList;
    private Tab618 tab618;

    public BusObject.FeedTopModuleStatus getFeedTopModuleStatus() {
        return feedTopModuleStatus;
    }

    public void setFeedTopModuleStatus(BusObject.FeedTopModuleStatus feedTopModuleStatus) {
        this.feedTopModuleStatus = feedTopModuleStatus;
    }

    private BusObject.FeedTopModuleStatus feedTopModuleStatus;

    public UnShareOrderBean.Data getShowOrderData() {
        return showOrderData;
    }

    public void setShowOrderData(UnShareOrderBean.Data showOrderData) {
        this.showOrderData = showOrderData;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Overwrites the type outright; a later typed setter such as setRecommendList replaces it
     * again.
     */
    public MallV2Bean setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    /**
     * Also switches the row to ITEM_AUTO, so new
     * MallV2Bean().setItemType(ITEM_BANNER).setMallAutoBean(b) ends up as an ITEM_AUTO row.
     */
    public MallV2Bean setMallAutoBean(MallAutoBean autoBean) {
        this.itemType = ITEM_AUTO;
        this.autoBean = autoBean;
        return this;
    }

    public String getMsgUnLoginStr() {
        return msgUnLoginStr;
    }

    public void setMsgUnLoginStr(String msgUnLoginStr) {
        this.msgUnLoginStr = msgUnLoginStr;
    }

    public String getMsgUnLoginImg() {
        return msgUnLoginImg;
    }

    public void setMsgUnLoginImg(String msgUnLoginImg) {
        this.msgUnLoginImg = msgUnLoginImg;
    }

    public MallAutoBean getMallAutoBean() {
        return autoBean;
    }

    public MallV2Bean setCategoryList(List<CategoryBean> categoryList) {
        this.itemType = ITEM_MALL_TAB;
        this.categoryList = categoryList;
        return this;
    }

    public List<CategoryBean> getCategoryList() {
        return categoryList;
    }

    /**
     * Unlike the other payload setters this leaves itemType alone, so without a setItemType call
     * the row keeps its current type, which is ITEM_BANNER (0) on a fresh bean.
     */
    public MallV2Bean setMallManualBean(MallManualBean manualBean) {
        this.manualBean = manualBean;
        return this;
    }

    public MallManualBean getMallManualBean() {
        return manualBean;
    }

    public MallV2Bean setRecommendList(ArrayList<HomeGridBean> recommendList) {
        this.itemType = ITEM_RECOMMEND;
        this.recommendList = recommendList;
        return this;
    }

    public MallV2Bean setDataType(String dataType) {
        this.dataType = dataType;
        return this;
    }

    public ArrayList<HomeGridBean> getRecommendList() {
        return recommendList;
    }

    public String getDataType() {
        return dataType;
    }

    /**
     * Leaves itemType unchanged; because the int default is 0, ITEM_BANNER, a fresh bean with only
     * a banner list set is already a banner row.
     */
    public void setBanner(List<JSONObject> banner) {
        this.banner = banner;
    }

    public List<JSONObject> getBanner() {
        return banner;
    }

    /**
     * Switches the row to ITEM_CHANNEL_OTHER and must come before setNoticeDesc, setNoticeUrl or
     * setPromotion, which do nothing while no ChannelOtherBean is stored.
     */
    public void setChannelOtherBean(ChannelOtherBean channelOtherBean) {
        this.itemType = ITEM_CHANNEL_OTHER;
        this.channelOtherBean = channelOtherBean;
    }

    /**
     * Forwards to the stored ChannelOtherBean; when none is set the value is dropped without
     * error.
     */
    public void setNoticeDesc(String noticeDesc) {
        if (channelOtherBean != null)
            channelOtherBean.setNoticeDesc(noticeDesc);
    }

    public void setNoticeUrl(String noticeUrl) {
        if (channelOtherBean != null)
            channelOtherBean.setNoticeUrl(noticeUrl);
    }

    /**
     * Passes both promotion beans through in the same order; skipped when no ChannelOtherBean is
     * stored.
     */
    public void setPromotion(MallPromotionBean mallPromotionBean1, MallPromotionBean mallPromotionBean2) {
        if (channelOtherBean != null) {
            channelOtherBean.setPromotion(mallPromotionBean1, mallPromotionBean2);
        }
    }

    public ChannelOtherBean getChannelOtherBean() {
        return channelOtherBean;
    }

    /**
     * The caller supplies the row type here, so one pattern list can back different row layouts.
     */
    public MallV2Bean setPatternList(ArrayList<ChannelOtherBean.PatternBanner> list, int typeItem) {
        this.itemType = typeItem;
        this.patternList = list;
        return this;
    }

    public ArrayList<ChannelOtherBean.PatternBanner> getPatternList() {
        return patternList;
    }

    /**
     * As with setPatternList, the type comes from the caller, for example ITEM_618_SINGLE or
     * ITEM_618_TWO.
     */
    public MallV2Bean setTab618(int typeItem, Tab618 tab618) {
        this.itemType = typeItem;
        this.tab618 = tab618;
        return this;
    }

    public Tab618 getTab618() {
        return tab618;
    }
}
