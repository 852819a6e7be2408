/*
 * Holds the data for a share poster, filled by one of four constructors that each set a different
 * subset of fields while the rest stay null or zero. Group-related getters read through the
 * optional contentGroupBean and return empty text or false when it is absent. The class and its
 * nested ShareGroupBean both implement Serializable; Java serialization of the outer object would
 * throw NotSerializableException if a non-null shareGroupBean held a non-serializable type.
 */
package com.cyrivio.myhome.bean;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.ContentGroupBean;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;
import com.cyrivio.myhome.share.bean.DynamicPosterBean;
import com.cyrivio.myhome.util.common.NumberFormatUtils;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class SharePosterBean implements Serializable {
    private String showPicUrl;
    private String showBottomText;
    private String shareBottomText;
    private String pTitle;
    private String pContent;
    private String pPrice;
    private String userPic;
    private String userName;
    private int groupUserRole;
    private CommentListBean.Data dynamicData;
    private String id;
    /**
     * entityType is 0 after the no-arg and first constructors, the caller's value after the
     * second, 1 after the third and 6 after the DynamicPosterBean constructor; there is no setter.
     */
    private int entityType;
    private ContentGroupBean contentGroupBean;
    private ShareGroupBean shareGroupBean;

    private ArrayList<GroupTopicMatchBean> groupTopic;
    private DynamicPosterBean dynamicPosterBean;

    public void setContentGroupBean(ContentGroupBean contentGroupBean) {
        this.contentGroupBean = contentGroupBean;
    }

    public ContentGroupBean getContentGroupBean() {
        return contentGroupBean;
    }

    /**
     * Returns an empty string rather than null when no group is attached; the avatar getter below
     * follows the same rule.
     */
    public String getGroupName() {
        return contentGroupBean != null ? contentGroupBean.getGroupName() : "";
    }

    public String getGroupAvatar() {
        return contentGroupBean != null ? contentGroupBean.getGroupAvatar() : "";
    }

    /**
     * Fills the localized tip template with the member count and then the post count, each passed
     * through formatCompactK, so the template's placeholders must take these two arguments in that
     * order; with no group it returns an empty string.
     */
    public String getGroupTip() {
        return contentGroupBean != null ? String.format(ResourceHelper.getString(R.string.tip_share_group_tip),
                NumberFormatUtils.formatCompactK(contentGroupBean.getGroupMemberNum()), NumberFormatUtils.formatCompactK(contentGroupBean.getPostNum())) : "";
    }

    /**
     * False both when no group is attached and when the attached group is not official.
     */
    public boolean isOfficialGroup() {
        return contentGroupBean != null && contentGroupBean.isOfficialGroup();
    }

    public ShareGroupBean getShareGroupBean() {
        return shareGroupBean;
    }

    public void setShareGroupBean(ShareGroupBean shareGroupBean) {
        this.shareGroupBean = shareGroupBean;
    }

    /**
     * Group-buy details that cannot change after construction: every field is private and is set
     * only in the constructor.
     */
    public static class ShareGroupBean implements Serializable {
        private String marketPrice;
        private String textInfo;
        private String time;
        private int totalGroupNum;
        private String msuId;

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getTextInfo() {
            return textInfo;
        }

        public String getTime() {
            return time;
        }

        public int getTotalGroupNum() {
            return totalGroupNum;
        }

        public String getMsuId() {
            return msuId;
        }

        public ShareGroupBean(String marketPrice, String textInfo, String time, int totalGroupNum, String msuId) {
            this.marketPrice = marketPrice;
            this.textInfo = textInfo;
            this.time = time;
            this.totalGroupNum = totalGroupNum;
            this.msuId = msuId;
        }
    }

    public SharePosterBean() {}

    /**
     * Text-and-price poster; user, group and topic fields stay null and entityType stays 0.
     */
    public SharePosterBean(String showBottomText, String shareBottomText, String pTitle, String pContent,
                           String pPrice,String showPicUrl,String id) {
        this.showBottomText = showBottomText;
        this.shareBottomText = shareBottomText;
        this.pTitle = pTitle;
        this.pContent = pContent;
        this.pPrice = pPrice;
        this.showPicUrl = showPicUrl;
        this.id=id;
    }

    /**
     * Poster with author avatar and name; entityType comes from the caller, while title, price and
     * topics stay null.
     */
    public SharePosterBean(String showBottomText, String shareBottomText, String pContent,String showPicUrl,
                           String userPic,String userName,int entityType,String id) {
        this.showBottomText = showBottomText;
        this.shareBottomText = shareBottomText;
        this.pContent = pContent;
        this.showPicUrl=showPicUrl;
        this.userPic=userPic;
        this.userName=userName;
        this.groupUserRole=groupUserRole;
        this.entityType=entityType;
        this.id=id;
    }

    /**
     * Group-post poster with a topic list; entityType is fixed at 1 and both bottom texts stay
     * null.
     */
    public SharePosterBean(String pTitle, String pContent,String showPicUrl,
                           String userPic,String userName,int groupUserRole,String id,ArrayList<GroupTopicMatchBean> groupTopic) {
        this.pTitle = pTitle;
        this.pContent=pContent;
        this.showPicUrl=showPicUrl;
        this.userPic=userPic;
        this.userName=userName;
        this.groupUserRole=groupUserRole;
        this.entityType=1;
        this.id=id;
        this.groupTopic=groupTopic;
    }


    /**
     * bean must be non-null or this throws NullPointerException; its group is copied into
     * contentGroupBean so the group getters read from it, and every other field stays null.
     */
    public SharePosterBean(DynamicPosterBean bean) {
        this.dynamicPosterBean=bean;
        this.entityType=6;
        setContentGroupBean(bean.getGroup());
    }

    public String getShowPicUrl() {
        return showPicUrl;
    }

    public void setShowPicUrl(String showPicUrl) {
        this.showPicUrl = showPicUrl;
    }

    public String getShowBottomText() {
        return showBottomText;
    }

    public void setShowBottomText(String showBottomText) {
        this.showBottomText = showBottomText;
    }

    public String getShareBottomText() {
        return shareBottomText;
    }

    public void setShareBottomText(String shareBottomText) {
        this.shareBottomText = shareBottomText;
    }

    public String getpTitle() {
        return pTitle;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    public String getpContent() {
        return pContent;
    }

    public void setpContent(String pContent) {
        this.pContent = pContent;
    }

    public String getpPrice() {
        return pPrice;
    }

    public void setpPrice(String pPrice) {
        this.pPrice = pPrice;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getGroupUserRole() {
        return groupUserRole;
    }

    public CommentListBean.Data getDynamicData() {
        return dynamicData;
    }

    public void setDynamicData(CommentListBean.Data dynamicData) {
        this.dynamicData = dynamicData;
    }

    public String getId() {
        return id;
    }

    public int getEntityType() {
        return entityType;
    }

    /**
     * Returns the same list reference the constructor stored, so the caller's changes show up
     * here.
     */
    public ArrayList<GroupTopicMatchBean> getGroupTopic() {
        return groupTopic;
    }

    public DynamicPosterBean getDynamicPosterBean() {
        return dynamicPosterBean;
    }
}
