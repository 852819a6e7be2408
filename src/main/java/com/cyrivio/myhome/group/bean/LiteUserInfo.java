/*
 * Minimal user record whose id may be held in either of two fields.
 */
package com.cyrivio.myhome.group.bean;

import com.quariza.baselib.util.ValidationUtils;

public class LiteUserInfo {
    private String id;
    private String user_id;
    private String user_name;
    private String user_photo_url;

    public LiteUserInfo(String id, String nickname) {
        this.id = id;
        this.user_name = nickname;
    }

    /**
     * Uses id when the validation helper accepts it and otherwise falls back to user_id, which the
     * constructor never sets.
     */
    public String getUserId() {
        if (ValidationUtils.isNotNullOrPlaceholder(id)) {
            return id;
        } else {
            return user_id;
        }
    }

    public String getUserName() {
        return user_name;
    }

    public String getAvatar() {
        return user_photo_url;
    }
}
