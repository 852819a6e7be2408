/*
 * Holds one team member's id, name, photo and payment state; the photo URL is passed through
 * ImageUrlUtils.applyImageStyle with style 13 on every read.
 */
package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.util.common.ImageUrlUtils;

public class TeamMember {
    private String user_id;
    private String user_name;
    private String user_photo;
    private int pay_status;
    private String team_manager;

    public String getUserId() {
        return user_id;
    }

    public String getUserName() {
        return user_name;
    }

    public String getUserPhoto() {
        return ImageUrlUtils.applyImageStyle(user_photo, 13);
    }

    /**
     * True only when pay_status is 0.
     */
    public boolean isUnpay() {
        return pay_status == 0;
    }


}
