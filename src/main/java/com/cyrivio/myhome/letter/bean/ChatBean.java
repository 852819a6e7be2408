/*
 * Holds one row of a chat list for a multi-type adapter. A row either wraps a chat Message with
 * the sender's avatar and user id, or is a bare row holding only an error text and a timestamp.
 * getItemType tells the adapter which layout to use. The message-based getters fall back to
 * defaults ("", null, text, the stored createTime) when no Message is present.
 */
package com.cyrivio.myhome.letter.bean;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrivio.myhome.util.common.MessageTextFormatter;

/**
 * 私信内容(聊天)
 */

public class ChatBean implements MultiItemEntity {
    /**
     * These are the intended itemType values. Neither constructor checks the value it is given.
     */
    public final static int TYPE_OTHER = 0,TYPE_ME = 1, TYPE_SYSTEM = 2;
    private int itemType;//全局类型

    private String avatar;//头像
    private String userId;

    private Message message;//全局的聊天信息

    private long createTime;
    private String errMsg;

    public ChatBean(int itemType,String avatar, String userId, Message message) {
        this.itemType  = itemType;
        this.avatar = avatar;
        this.userId = userId;
        this.message = message;
    }

    /**
     * Rows built this way have no message, so getFromId and getWarning return "" and getContent
     * returns null.
     */
    public ChatBean(int itemType,String errMsg,long createTime) {
        this.itemType  = itemType;
        this.errMsg = errMsg;
        this.createTime = createTime;
    }

    @Override
    public int getItemType(){
        return itemType;
    }

    public String getFromId(){
        if(message!=null){
            return message.getFromID();
        }
        return "";
    }
    public String getAvatar() {
        return avatar;
    }
    public String getUserId() {
        return userId;
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent(){
        if(message!=null){
            return message.getContent();
        }else{
            return null;
        }
    }

    public ContentType getContentType(){
        if(message!=null && message.getContent()!=null){
            return message.getContent().getContentType();
        }else{
            // A row with no message or no content reports text, so callers need no null check on
            // the type.
            return ContentType.text;
        }
    }

    public String getContentText(){
        // The message may be null here. How that is handled is left to MessageTextFormatter.
        return MessageTextFormatter.getMessageSummary(message);
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * 消息创建时间
     */
    public long getCreateTime() {
        // The message's own timestamp wins. The createTime field is used only for rows built
        // without a message.
        if (message != null)
            return message.getCreateTime();
        return createTime;
    }

    /**
     * 是否有敏感词
     */
    public String getWarning(){
        if(message!=null && message.getContent()!=null){
            return message.getContent().getStringExtra("chat_warning");
        }
        return "";
    }
}
