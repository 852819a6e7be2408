/*
 * Holds one sponsorship entry: its title, price, counts, the sponsoring user and a list of sponsor
 * photo strings, all exposed read-only.
 */
package com.cyrivio.myhome.group.bean;

import com.cyrivio.myhome.me.bean.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * description ： 赞助信息
 */
public class SponsorBean implements Serializable {

    private String sponsor_title;
    private int sponsor_price;
    private int sponsor_num;
    private int sponsor_payment_num;
    private UserInfo sponsor_user;
    private ArrayList<String> sponsor_user_photo;


    public String getSponsorTitle() {
        return sponsor_title;
    }

    public int getSponsorPrice() {
        return sponsor_price;
    }

    /**
     * Returns the sponsor_user_photo strings rather than user objects, and gives null when that
     * list was never set.
     */
    public ArrayList<String> getSponsorUserList() {
        return sponsor_user_photo;
    }

    public int getSponsorNum() {
        return sponsor_num;
    }

    public UserInfo getSponsorUser() {
        return sponsor_user;
    }

    public int getSponsorPaymentNum() {
        return sponsor_payment_num;
    }
}
