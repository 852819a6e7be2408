package com.cyrivio.myhome.util.common;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;

/**
 * The one-line summary of a chat message, as the chat list shows it: its text, or "[消息]" for
 * other kinds.
 */
public class MessageTextFormatter {

    public static String getMessageSummary(Message message) {
        if (message == null || message.getContent() == null) {
            return "";
        }
        MessageContent content = message.getContent();
        if (content instanceof TextContent) {
            return ((TextContent) content).getText();
        }
        return "[消息]";
    }
}
