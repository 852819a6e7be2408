/*
 * Serializable topic suggestion entry whose type marks a normal, new or closed topic. One
 * constructor sets type and content for entries such as a "new topic" row, which have no id. The
 * other sets id and content and leaves type 0. getTopicContent never returns null, and the joined
 * count is shown through NumberFormatUtils.
 */
package com.cyrivio.myhome.group.bean;

import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.util.common.NumberFormatUtils;

import java.io.Serializable;

public class GroupTopicMatchBean implements Serializable{

    /**
     * 正常主题
     */
    public static final int TYPE_TOPIC = 0;

    /**
     * 新建主题
     */
    public static final int TYPE_NEW = 1;

    /**
     * 关闭主题
     */
    public static final int TYPE_TOPIC_CLOSE = 2;


    private String topic_id; //主题id

    private String topic_content; //主题内容

    /**
     * The JSON key topic_joined_num is read into count.
     */
    @SerializedName("topic_joined_num")
    private int count; //主题参与数

    private int type; // 类型，0-正常主题, 1-新建主题,2-关闭主题

    /**
     * Leaves topic_id null, so type and content identify the entry.
     */
    public GroupTopicMatchBean(int type, String topicContent) {
        this.type = type;
        this.topic_content = topicContent;
    }

    /**
     * type stays 0, meaning TYPE_TOPIC, unless setType changes it later.
     */
    public GroupTopicMatchBean(String topicId, String topicContent) {
        this.topic_id = topicId;
        this.topic_content = topicContent;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTopicId() {
        return topic_id;
    }

    public String getTopicContent() {
        // Content rejected by ValidationUtils.isNotNullOrPlaceholder becomes "", so callers never
        // get null.
        if (ValidationUtils.isNotNullOrPlaceholder(topic_content)) {
            return topic_content;
        }
        return "";
    }

    public String getCountStr() {
        // The raw count is never exposed; only its NumberFormatUtils.toWanString form is.
        return NumberFormatUtils.toWanString(count);
    }
}
