/*
 * Holds one user's entry in a bargain's detail as strings: user id, name, image, bargain price and
 * team id.
 */
package com.cyrivio.myhome.promotion.bean;

public class BargainDetailBean {
    private String user_id;
    private String user_name;
    private String user_image;
    private String bargain_price;
    private String team_id;

    public String getUserId() {
        return user_id;
    }

    public String getUserName() {
        return user_name;
    }

    public String getUserImage() {
        return user_image;
    }

    public String getBargainPrice() {
        return "\u00A5" + bargain_price;
    }

    public String getTeamId() {
        return team_id;
    }
}
