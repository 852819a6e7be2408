/*
 * Converts a topic record into a topic row, passing `topic_id`, `title` and `dynamic_count` to
 * `TopicMatchBean`.
 */
package com.cyrivio.myhome.life.bean;

public class TopicNewBean {

    private String topic_id;

    private int dynamic_count;
    private String title;

    public TopicMatchBean convertToTopicMatchBean() {
        return new TopicMatchBean(topic_id, title, dynamic_count);
    }
}
