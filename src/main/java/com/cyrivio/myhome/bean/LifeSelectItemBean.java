/*
 * Models one row of the life-circle aggregated feed for a multi-type list adapter. The constructor
 * fixes itemType, and getItemType reports it so the adapter can pick a row layout. The other
 * fields hold whichever payload that row shows and are filled through setters after construction.
 * Only getItemData creates its payload on demand; every other getter returns null, false or 0
 * until its setter runs.
 */
package com.cyrivio.myhome.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.UnShareOrderBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.util.rxbus.BusObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活圈聚合  数据实体
 */

public class LifeSelectItemBean implements MultiItemEntity {

    /**
     * Values for itemType, passed to the constructor. All of them are distinct and 18 is not among
     * them, so a new row kind must take a number not already listed.
     */
    public final static int FILL = 1;
    public final static int FOLLOW_END = 2;
    public final static int GRID = 3;
    public final static int INTERRST = 4;
    public final static int RECOMMEND_GRID = 5;
    public final static int VIDEO = 6;
    public final static int TOP_FOLLOW = 7;
    public final static int REFRESH_HOT = 8;
    public final static int SHOW_ORDER = 9;
    public final static int ACTIVE = 10;
    public final static int READ_ACTIVE = 11;
    public final static int READ_ARTICLE = 12;
    public final static int READ_DYNAMIC = 13;
    public final static int INSHOP = 14;
    public final static int PRODUCT = 15;
    public final static int PERFECT_USER_INFO = 16;
    public final static int INSERT_FOLLOW = 17;
    public final static int HOT_USER = 19;

    /**
     * Public link to another row's bean with no accessor; callers read and assign it directly, and
     * it stays null unless one does.
     */
    public LifeSelectItemBean lastItemData;
    private FeedInShopResultBean.FeedInShopDataBean feedInShopDataBean;

    /**
     * Set only by the constructor and never changed afterwards, so a row that needs a different
     * layout needs a new bean.
     */
    private int itemType;
    /**
     * Independent of itemType: it has its own setter and is 0 until that setter runs.
     */
    private int entityType;
    private boolean isRefreshHot;
    private boolean isRead;
    private CommentListBean.Data itemData;
    private UnShareOrderBean.Data unShareData;
    private List<JoufulOrderListBean.Data> joyfulOrderList;
    private String productTopicName;
    private String productTopicLink;
    private String productTopicId;

    private BusObject.FeedTopModuleStatus feedTopModuleStatus;
    private ArrayList<HomeGridBean> sProductData;
    private ArrayList<DynamicDetailBean> topComments;

    public void setTopComments(ArrayList<DynamicDetailBean> topComments) {
        this.topComments = topComments;
    }

    public ArrayList<DynamicDetailBean> getTopComments() {
        return topComments;
    }

    public BusObject.FeedTopModuleStatus getFeedTopModuleStatus() {
        return feedTopModuleStatus;
    }

    public void setFeedTopModuleStatus(BusObject.FeedTopModuleStatus feedTopModuleStatus) {
        this.feedTopModuleStatus = feedTopModuleStatus;
    }

    public boolean isRead() {
        return isRead;
    }

    public String getProductTopicName() {
        return productTopicName;
    }

    public void setProductTopicName(String productTopicName) {
        this.productTopicName = productTopicName;
    }

    public String getProductTopicLink() {
        return productTopicLink;
    }

    public void setProductTopicLink(String productTopicLink) {
        this.productTopicLink = productTopicLink;
    }

    public String getProductTopicId() {
        return productTopicId;
    }

    public void setProductTopicId(String productTopicId) {
        this.productTopicId = productTopicId;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public FeedInShopResultBean.FeedInShopDataBean getFeedInShopDataBean() {
        return feedInShopDataBean;
    }

    public void setFeedInShopDataBean(FeedInShopResultBean.FeedInShopDataBean feedInShopDataBean) {
        this.feedInShopDataBean = feedInShopDataBean;
    }

    /**
     * Creates an empty CommentListBean.Data on the first call when none was set, so this getter
     * never returns null and callers can write into the result. After setItemData(null), the next
     * call creates a fresh empty one again.
     */
    public CommentListBean.Data getItemData() {
        if (itemData == null) {
            itemData = new CommentListBean.Data();
        }
        return itemData;
    }

    public UnShareOrderBean.Data getUnShareData() {
        return unShareData;
    }

    public void setUnShareData(UnShareOrderBean.Data unShareData) {
        this.unShareData = unShareData;
    }

    public List<JoufulOrderListBean.Data> getJoyfulOrderList() {
        return joyfulOrderList;
    }

    public void setJoyfulOrderList(List<JoufulOrderListBean.Data> joyfulOrderList) {
        this.joyfulOrderList = joyfulOrderList;
    }

    public void setItemData(CommentListBean.Data itemData) {
        this.itemData = itemData;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    /**
     * The only constructor, so every bean carries a layout type from the start; for example, new
     * LifeSelectItemBean(VIDEO) reports 6 from getItemType.
     */
    public LifeSelectItemBean(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Required by MultiItemEntity; returns the constructor value unchanged.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isRefreshHot() {
        return isRefreshHot;
    }

    /**
     * The getter and setter keep the field's leading s, so the accessors are getsProductData and
     * setsProductData.
     */
    public ArrayList<HomeGridBean> getsProductData() {
        return sProductData;
    }

    public void setsProductData(ArrayList<HomeGridBean> sProductData) {
        this.sProductData = sProductData;
    }

    public void setRefreshHot(boolean refreshHot) {
        isRefreshHot = refreshHot;
    }
}
