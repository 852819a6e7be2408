// Stand-in for the JMessage IM SDK (cn.jpush.im) content of a message: its kind.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {

    public abstract ContentType getContentType();
}
