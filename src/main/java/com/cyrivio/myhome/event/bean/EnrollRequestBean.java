/*
 * Builds the request body for creating an enrollment order: the activity id, the chosen option id
 * and quantity, and one ParticipantBean per person enrolled. Values are fixed at construction and
 * have no setters.
 */
package com.cyrivio.myhome.event.bean;

import java.util.ArrayList;

/**
 * 活动报名请求数据实体
 */
public class EnrollRequestBean {
    /**
     * 活动报名生成订单接口需要的参数
     */
    private int activity_msu_id;
    private int quantity;
    private String activity_id;
    private ArrayList<ParticipantBean> participants;

    public EnrollRequestBean(String activity_id, int activity_msu_id, int quantity, ArrayList<ParticipantBean> participants) {
        this.activity_id = activity_id;
        this.activity_msu_id = activity_msu_id;
        this.quantity = quantity;
        // The participant list is stored as given, so later changes the caller makes to it show up
        // in this request.
        this.participants = participants;
    }

    /**
     * 报名人数据实体
     */
    public static class ParticipantBean {
        /**
         * This type is also the participant element read back inside EventOrderBean.ActivityBean,
         * where only the name and mobile have getters.
         */
        private String real_name;
        private String mobile;
        private String user_id;

        public ParticipantBean(String real_name, String mobile, String user_id) {
            this.real_name = real_name;
            this.mobile = mobile;
            this.user_id = user_id;
        }

        public String getRealName() {
            return real_name;
        }

        public String getMobile() {
            return mobile;
        }
    }

    /**
     * 扩展信息数据实体
     */
    public static class ExtendInfoBean {
        private String user_name;
        private String user_mobile;

        public ExtendInfoBean(String user_name, String user_mobile) {
            this.user_name = user_name;
            this.user_mobile = user_mobile;
        }
    }
}
