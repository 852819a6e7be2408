/*
 * Topic with its owning group nested inside. The top-level getters delegate to the nested group
 * null-safely, falling back to "", "0" or 0 when it is missing. The nested group's can_share is
 * reachable only through Group.
 */
package com.cyrivio.myhome.group.bean;

public class GroupTopicDetailBean {

    /**
     * 主题Id
     */
    private String id;

    /**
     * 主题标题
     */
    private String topic_title;

    /**
     * 所属群信息
     */
    private Group group;

    public String getTopicId() {
        return id;
    }

    public String getTopicTitle() {
        return topic_title;
    }

    public String getGroupId() {
        if (this.group != null) {
            return this.group.getGroupId();
        }
        return "";
    }

    public String getGroupName() {
        if (this.group != null) {
            return this.group.getGroupName();
        }
        return "";
    }

    public String getIncludeGroup() {
        if (this.group != null) {
            return this.group.getIncludeGroup();
        }
        // The fallback is the string "0", so callers get a non-null value even without a group.
        return "0";
    }

    public int getParticipateWay() {
        if (this.group != null) {
            return this.group.getParticipateWay();
        }
        // Returns the raw nested value or 0. There is no fallback to 1 as in
        // ContentGroupBean.getParticipateWay.
        return 0;
    }

    public static class Group{
        /**
         * 所属群Id
         */
        private String group_id;

        /**
         * 所属群名称
         */
        private String group_name;

        /**
         * 是否在群内
         */
        private String include_group;

        /**
         * 参与方式
         */
        private int participate_way;

        /**
         * 是否允许分享
         */
        private int can_share;

        public String getGroupId() {
            return group_id;
        }

        public String getGroupName() {
            return group_name;
        }

        public String getIncludeGroup() {
            return include_group;
        }

        public int getParticipateWay() {
            return participate_way;
        }

        /**
         * No top-level delegate exists, so callers must reach the nested Group to read this.
         */
        public int getCanShare(){
            return can_share;
        }
    }
}
