// Stand-in for the JMessage IM SDK (cn.jpush.im) content of a message: its kind plus string extras.
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {

    private final Map<String, String> stringExtras = new HashMap<>();

    public abstract ContentType getContentType();

    public void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    /** The extra stored under key, or null. */
    public String getStringExtra(String key) {
        return stringExtras.get(key);
    }
}
