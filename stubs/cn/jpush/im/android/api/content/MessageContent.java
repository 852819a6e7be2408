// Stand-in for the JMessage IM SDK (cn.jpush.im) content of a message: its kind plus string extras.
// The extras come from the IM server (such as "chat_warning" on a message it flagged); with no IM
// server in this run, no message carries any.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {

    public abstract ContentType getContentType();

    /** The extra stored under key, or null: none is stored in this run. */
    public String getStringExtra(String key) {
        return null;
    }
}
