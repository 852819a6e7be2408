/*
 * Builds and parses inline topic tags of the form #title[id|type]#. It also finds the first and
 * last ASCII digit in a string, reduces full tags to #title# for display, and turns topic beans
 * into a JSON array. The getters slice a tag at its last "[", "|" and "]". Titles therefore must
 * not contain those characters after the bracket part.
 */
package com.cyrivio.myhome.util.common;

import static com.quariza.baselib.util.ValidationUtils.isNotNullOrPlaceholder;

import com.cyrivio.myhome.bean.TopicSection;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * @describe 处理话题tag的工具类
 */

public class TopicTextUtil {
    private final static Pattern DIGITS_PATTERN = Pattern.compile("[0-9]*");
    /**
     * A tag is "#", then printable or CJK characters other than "#", then "[". The bracket holds
     * CJK characters or "a", then "|", digits, and "]#". So "#Hiking[话题|2]#" matches, while an
     * ASCII id such as "[123|2]" does not.
     */
    private final static Pattern TOPIC_PATTERN = Pattern.compile("#[\\p{Print}\\p{InCJKUnifiedIdeographs}&&[^#]]+\\[[\u4e00-\u9fa5a]+\\|[\\d]+\\]#");

    public static String formatTopicTag(String title, String id, String actionType) {
        return "#" + title + "[" + id + "|" + actionType + "]#";
    }

    /**
     * Unlike formatTopicTag, this omits the leading "#" and yields "title[id|type]#".
     */
    public static String buildTopicTag(String title, String id, String actionType) {
        return new StringBuilder(title).append("[").append(id).append("|").append(actionType).append("]#").toString();
    }

    public static String getTopicTitle(String topic) {
        // Drops the first character (the opening "#") and everything from the last "[". For
        // example, "#Hiking[12|1]#" gives "Hiking". Input with no "[" is returned unchanged.
        if (isNotNullOrPlaceholder(topic) && topic.length() > 1 && topic.lastIndexOf("[") != -1)
            return topic.substring(1, topic.lastIndexOf("["));
        else return topic;
    }

    public static String getTopicId(String topic) {
        // For "#Hiking[12|1]#" this returns "12". It returns "未知" when either delimiter is
        // missing.
        if (isNotNullOrPlaceholder(topic) && topic.lastIndexOf("[") != -1 && topic.lastIndexOf("|") != -1)
            return topic.substring(topic.lastIndexOf("[") + 1, topic.lastIndexOf("|"));
        else return "未知";
    }

    public static String getTopicValue(String topic) {
        // For "#Hiking[12|1]#" this returns "1". It returns "0" when either delimiter is missing.
        if (isNotNullOrPlaceholder(topic) && topic.lastIndexOf("|") != -1 && topic.lastIndexOf("]") != -1)
            return topic.substring(topic.lastIndexOf("|") + 1, topic.lastIndexOf("]"));
        else return "0";
    }

    /**
     * 找出文本中的第一个数字
     *
     * @param content 文本
     * @return 第一个数字的索引
     */
    public static int indexOfFirstDigit(String content) {
        // Tests one character at a time against [0-9]*, so only ASCII digits count. Null,
        // placeholder or digit-free input returns -1.
        if (isNotNullOrPlaceholder(content)) {
            int length = content.length();
            for (int i = 0; i < length; i++) {
                String tmp = content.substring(i, i + 1);
                Matcher matcher = DIGITS_PATTERN.matcher(tmp);
                if (matcher.matches()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 找出文本中的最后一个数字
     *
     * @param content 文本
     * @return 最后一个数字的索引
     */
    public static int lastIndexOfDigit(String content) {
        // Same single-character test as indexOfFirstDigit, scanning from the end.
        if (isNotNullOrPlaceholder(content)) {
            int length = content.length();
            for (int i = length - 1; i >= 0; i--) {
                String tmp = content.substring(i, i + 1);
                Matcher matcher = DIGITS_PATTERN.matcher(tmp);
                if (matcher.matches()) {
                    return i;
                }
            }
        }
        return -1;
    }


    //处理文本中的topic tag
    public static String replaceTopicTags(String content) {
        // Each match is recorded with its offsets, its #title# display form and the raw tag. The
        // second loop then calls String.replace on the whole content for each section. That
        // replaces every occurrence of the text, not only the one at the recorded offsets.
        if (isNotNullOrPlaceholder(content)) {
            List<TopicSection> list = new ArrayList<>();
            Matcher m = TOPIC_PATTERN.matcher(content);
            while (m.find()) {
                String group = m.group(0);
                if (group != null) {
                    int start = m.start(0);
                    int end = start + group.length();
                    String substring = content.substring(start, end);
                    String visibleContent = "#" + getTopicTitle(substring) + "#";
                    list.add(new TopicSection(start, end, visibleContent, "", "", substring));
                }
            }
            int size = list.size();
            if (size > 0) {
                TopicSection tmpTopic;
                for (int i = 0; i < size; i++) {
                    tmpTopic = list.get(i);
                    content = content.replace(tmpTopic.getText(), tmpTopic.getTitle());
                }
            }
        }
        return content;
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns a JSONArray with one entry per
     * topic: the topic id, or "topic_" plus the content when the id fails the check, e.g.
     * "topic_Hiking".
     */
    public static Object buildTopicArray(List<GroupTopicMatchBean> topics) {
        JSONArray jsonArray = null;
        if (topics != null && topics.size() > 0) {
            int topicSize = topics.size();
            jsonArray = new JSONArray();
            GroupTopicMatchBean tmpTopic;
            for (int i = 0; i < topicSize; i++) {
                tmpTopic = topics.get(i);
                String topicId = tmpTopic.getTopicId();
                if (isNotNullOrPlaceholder(topicId))
                    jsonArray.put(topicId);
                else jsonArray.put("topic_" + tmpTopic.getTopicContent());
            }
        }
        return jsonArray;
    }
}
