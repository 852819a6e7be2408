// Stand-in for the JMessage IM SDK (cn.jpush.im) client. There is no IM server in this run: the
// signed-in account, the conversations and their messages are kept in memory from init (which the
// Application calls in onCreate) on, so what the app sends is there when it lists a conversation.
// Event receivers are kept for as long as they are registered; nothing reaches them from outside
// in this run.
package cn.jpush.im.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public final class JMessageClient {

    /** The conversations of the run, newest first; Conversation.createSingleConversation adds to it. */
    public static final List<Conversation> CONVERSATIONS = new ArrayList<>();

    private static final List<Object> EVENT_RECEIVERS = new ArrayList<>();
    private static UserInfo myInfo;

    private JMessageClient() {
    }

    /** Starts the IM client for this process: no account signed in, no conversations yet. */
    public static void init(Context context) {
        synchronized (CONVERSATIONS) {
            CONVERSATIONS.clear();
        }
        synchronized (EVENT_RECEIVERS) {
            EVENT_RECEIVERS.clear();
        }
        myInfo = null;
    }

    public static void registerEventReceiver(Object receiver) {
        synchronized (EVENT_RECEIVERS) {
            if (!EVENT_RECEIVERS.contains(receiver)) {
                EVENT_RECEIVERS.add(receiver);
            }
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        synchronized (EVENT_RECEIVERS) {
            EVENT_RECEIVERS.remove(receiver);
        }
    }

    /** Signs the IM account in; the callback gets code 0. */
    public static void login(String userName, String password, BasicCallback callback) {
        myInfo = new UserInfo(userName);
        callback.gotResult(0, "Success");
    }

    /** The signed-in account, or null. */
    public static UserInfo getMyInfo() {
        return myInfo;
    }

    /** The conversation with the user userName, or null if there is none yet. */
    public static Conversation getSingleConversation(String userName) {
        synchronized (CONVERSATIONS) {
            for (Conversation conversation : CONVERSATIONS) {
                if (conversation.getTargetId().equals(userName)) {
                    return conversation;
                }
            }
            return null;
        }
    }

    /** Sends a message made by Conversation.createSendMessage: it is already in its conversation, and
     * its conversation moves to the top of the list. */
    public static void sendMessage(Message message) {
        synchronized (CONVERSATIONS) {
            Conversation conversation = getSingleConversation(message.getTargetID());
            if (conversation != null) {
                CONVERSATIONS.remove(conversation);
                CONVERSATIONS.add(0, conversation);
            }
        }
    }
}
