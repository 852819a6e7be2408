/*
 * Groups small data holders, each a static nested class that one piece of code builds and another
 * reads through getters. Some holders take all their data in the constructor, while
 * FeedTopModuleStatus and ReplyBean are filled or changed through setters afterwards.
 * BusRelationship and GroupContentBean swap missing text for an empty string in their getters,
 * while the other getters return fields exactly as stored, so null handling differs from class to
 * class. Two holders have no fields at all.
 */
package com.cyrivio.myhome.util.rxbus;

import android.text.TextUtils;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.bean.JoufulOrderListBean;

import java.util.List;

/**
 * Serves only as a container: every nested class is static, so each one is created without an
 * outer BusObject instance.
 */
public class BusObject {
    /**
     * 动态页头部状态
     */
    public static class FeedTopModuleStatus {
        /*
         *是否完善资料
         */
        private boolean perfectUserInfo ;
        /*
         *是否签到
         */
        private boolean singIn;
        private boolean InviteFriends;

        private String inviteImg;
        private int invitePrice;

        public void setInviteFriends(boolean inviteFriends) {
            InviteFriends = inviteFriends;
        }

        public String getInviteImg() {
            return inviteImg;
        }

        public void setInviteImg(String inviteImg) {
            this.inviteImg = inviteImg;
        }

        public int getInvitePrice() {
            return invitePrice;
        }

        public void setInvitePrice(int invitePrice) {
            this.invitePrice = invitePrice;
        }

        public boolean isInviteFriends() {
            return InviteFriends;
        }



        public boolean isPerfectUserInfo() {
            return perfectUserInfo;
        }

        public void setPerfectUserInfo(boolean perfectUserInfo) {
            this.perfectUserInfo = perfectUserInfo;
        }

        public boolean isSingIn() {
            return singIn;
        }

        public void setSingIn(boolean singIn) {
            this.singIn = singIn;
        }
    }

    /**
     * Both fields come from the constructor and can later be replaced through setters; neither is
     * checked for null.
     */
    public static class CancelTop {
        private String type;
        private String id;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public CancelTop(String type, String id){
            this.type = type;
            this.id = id;
        }
    }

    /**
     * With no setters, the three values stay as constructed. All are text, and value is not parsed
     * into a number here.
     */
    public static class Coupon {
        private String id;
        private String value;
        private String type;

        public Coupon(String id, String value, String type) {
            this.id = id;
            this.value = value;
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Has no fields, so an instance carries nothing beyond its class; BusShare below is the same.
     */
    public static class MallShow {

    }

    public static class BusShare {
    }

    public static class BusUnjoyful{
        private int states;
        /**
         * The status argument is stored under the field name states.
         */
        public BusUnjoyful(int status){
            states = status;
        }
    }

    public static class Busjoyful{
        /**
         * Package-private, so code in this package can reach the list directly as well as through
         * getDatas.
         */
        List<JoufulOrderListBean.Data> datas;

        public List<JoufulOrderListBean.Data> getDatas() {
            return datas;
        }

        /**
         * Keeps the caller's list reference rather than a copy. Later changes to that list show
         * through getDatas, and a null list is stored as null.
         */
        public Busjoyful(List<JoufulOrderListBean.Data> data ){
            datas = data;
        }
    }

    public static class BusRelationship {

        private String userId;
        private int relationship;

        public BusRelationship(String userId, int relationship){
            this.userId = userId;
            this.relationship = relationship;
        }

        public String getUserId() {
            // TextUtils.isEmpty is true for null and for a zero-length string. For example, new
            // BusRelationship(null, 1) gives "" from getUserId and 1 from getRelationship.
            if (TextUtils.isEmpty(userId)) {
                return "";
            }
            return userId;
        }

        public int getRelationship() {
            return relationship;
        }
    }

    public static class GroupContentBean{
        /**
         * 操作类型
         */
        public static final int OPERATE_TOP = 0x01;
        public static final int OPERATE_ESSENCE = 0x02;
        public static final int OPERATE_DELETE = 0x03;
        public static final int OPERATE_HIDE = 0x04;

        private String entityType;
        private String entityId;
        /**
         * The two-argument constructor leaves this at 0, which is none of the OPERATE_ values 1 to
         * 4; operateResult likewise stays 0 unless the four-argument form sets it.
         */
        private int operateType;
        private int operateResult;

        public GroupContentBean(String entityType, String entityId){
            this.entityType = entityType;
            this.entityId = entityId;
        }

        public GroupContentBean(int entityType, String entityId, int operateType){
            // The int type becomes its decimal text, so 5 becomes "5", and this constructor never
            // stores a null entityType.
            this.entityType = "" + entityType;
            this.entityId = entityId;
            this.operateType = operateType;
        }

        public GroupContentBean(int entityType, String entityId, int operateType, int operateResult){
            this.entityType = "" + entityType;
            this.entityId = entityId;
            this.operateType = operateType;
            this.operateResult = operateResult;
        }

        public String getEntityType() {
            // Falls back to an empty string when ValidationUtils.isNotNullOrPlaceholder rejects
            // the stored text; getEntityId applies the same check to the id.
            if (ValidationUtils.isNotNullOrPlaceholder(entityType)){
                return entityType;
            }else {
                return "";
            }
        }

        public String getEntityId() {
            if (ValidationUtils.isNotNullOrPlaceholder(entityId)){
                return entityId;
            }else {
                return "";
            }
        }

        public int getOperateType() {
            return operateType;
        }

        public int getOperateResult() {
            return operateResult;
        }
    }

    /**
     * 评论数据bean
     */
    public static class ReplyBean{
        private String entityId;
        private String entityType;
        private String name;
        private String realName;
        private String content;

        /**
         * Only the id and type are set here. name, realName and content stay null until their
         * setters run, and their getters return them unchecked.
         */
        public ReplyBean(String entityId, String entityType) {
            this.entityId = entityId;
            this.entityType = entityType;
        }

        public void setEntityId(String entityId) {
            this.entityId = entityId;
        }

        public String getEntityId() {
            return entityId;
        }

        public void setEntityType(String entityType) {
            this.entityType = entityType;
        }

        public String getEntityType() {
            return entityType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getRealName() {
            return realName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    public static class ArticleBean{
        private String entityId;
        private String title;
        private String imgPath;

        /**
         * The fields are fixed at construction and returned exactly as given, with no empty-string
         * fallback like the one in BusRelationship.
         */
        public ArticleBean(String entityId, String title, String imgPath) {
            this.entityId = entityId;
            this.title = title;
            this.imgPath = imgPath;
        }

        public String getEntityId() {
            return entityId;
        }

        public String getTitle() {
            return title;
        }

        public String getImgPath() {
            return imgPath;
        }
    }
}
