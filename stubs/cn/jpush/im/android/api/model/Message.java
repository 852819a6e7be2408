// Stand-in for the JMessage IM SDK (cn.jpush.im) message: its content, sender, receiver and time.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;

public class Message {

    private final MessageContent content;
    private final String fromID;
    private final String targetID;
    private final long createTime;

    Message(MessageContent content, String fromID, String targetID, long createTime) {
        this.content = content;
        this.fromID = fromID;
        this.targetID = targetID;
        this.createTime = createTime;
    }

    public MessageContent getContent() {
        return content;
    }

    /** The user name of the sender. */
    public String getFromID() {
        return fromID;
    }

    /** The user name of the receiver. */
    public String getTargetID() {
        return targetID;
    }

    /** When the message was made, in milliseconds since 1970. */
    public long getCreateTime() {
        return createTime;
    }
}
