// Stand-in for the JMessage IM SDK (cn.jpush.im) one-to-one conversation. Conversations and their
// messages live in memory for the run (there is no IM server): a message made here is in the
// conversation at once, so a chat screen that lists the conversation shows what was sent.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;

public class Conversation {

    private final String targetId;
    private final long createTime;
    private final List<Message> messages = new ArrayList<>();

    private Conversation(String targetId) {
        this.targetId = targetId;
        this.createTime = System.currentTimeMillis();
    }

    /** The conversation with the user targetId, made if there is none yet. */
    public static Conversation createSingleConversation(String targetId) {
        synchronized (JMessageClient.CONVERSATIONS) {
            Conversation conversation = JMessageClient.getSingleConversation(targetId);
            if (conversation == null) {
                conversation = new Conversation(targetId);
                JMessageClient.CONVERSATIONS.add(0, conversation);
            }
            return conversation;
        }
    }

    /** The user name of the other party. */
    public String getTargetId() {
        return targetId;
    }

    /** A message from the signed-in user to the other party, added to this conversation. */
    public Message createSendMessage(MessageContent content) {
        UserInfo me = JMessageClient.getMyInfo();
        Message message = new Message(content, me == null ? "" : me.getUserName(), targetId, System.currentTimeMillis());
        synchronized (messages) {
            messages.add(message);
        }
        return message;
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }

    /** The messages, oldest first. */
    public List<Message> getAllMessage() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    /** The newest message, or null when there is none. */
    public Message getLatestMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** The time of the newest message, or when the conversation was made. */
    public long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest == null ? createTime : latest.getCreateTime();
    }

    /** Messages received and not read yet: none arrive from elsewhere in this run. */
    public int getUnReadMsgCnt() {
        return 0;
    }
}
