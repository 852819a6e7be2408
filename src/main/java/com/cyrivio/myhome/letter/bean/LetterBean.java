/*
 * Holds one private-message list row, pairing a server UserInfo with its chat Conversation. Each
 * getter guards its side against null and returns "", 0 or null instead. setConversation replaces
 * only the conversation, so the same user info stays attached when a newer conversation object
 * arrives.
 */
package com.cyrivio.myhome.letter.bean;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.cyrivio.myhome.me.bean.UserInfo;

/**
 * 私信列表对象
 */

public class LetterBean {
    private UserInfo userInfo;
    private Conversation conversation;

    public  LetterBean(UserInfo userInfo,Conversation conversation){
        this.userInfo = userInfo;
        this.conversation = conversation;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getAvatar() {
        if(userInfo!=null){
            return userInfo.getAvatar();
        }
        return "";
    }

    public String getUserName() {
        if(userInfo!=null){
            return userInfo.getNickname();
        }
        return "";
    }

    public String getUserId() {
        if(userInfo!=null){
            return userInfo.getUserId();
        }
        return "";
    }

    public int getUserType() {
        if(userInfo!=null){
            return userInfo.getUser_type();
        }
        return 0;
    }

    public int getBrandLevel() {
        if(userInfo!=null){
            return userInfo.getBrandLevel();
        }
        return 0;
    }

    /**
     * With no conversation the unread count is 0, so the row shows nothing unread.
     */
    public int getUnReadMsgCnt() {
       if(conversation!=null){
           return conversation.getUnReadMsgCnt();
       }
        return 0;
    }

    public String getTargetId() {
        if(conversation!=null){
            return conversation.getTargetId();
        }
        return "";
    }

    public Message getLatestMessage() {
        if(conversation!=null){
            return conversation.getLatestMessage();
        }
        return null;
    }

    public long getLastMsgDate() {
        if(conversation!=null){
            return conversation.getLastMsgDate();
        }
        return 0;
    }

    /**
     * 是否有敏感词
     */
    public String getWarning(){
        // Each level of the latest-message chain is checked before the next is read. A missing
        // conversation, message or content gives "".
        if(conversation!=null && conversation.getLatestMessage()!=null && conversation.getLatestMessage().getContent()!=null){
            return conversation.getLatestMessage().getContent().getStringExtra("chat_warning");
        }
        return "";
    }

}
