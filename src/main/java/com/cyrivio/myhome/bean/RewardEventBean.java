/*
 * Holds a reward notice: bottom text, a description, a user photo, an int reward amount and an
 * alert flag, each behind a getter and a setter.
 */
package com.cyrivio.myhome.bean;

public class RewardEventBean {

    public boolean isAlert() {
        return IsAlert;
    }

    public void setAlert(boolean alert) {
        IsAlert = alert;
    }

    /**
     * Field names start with capitals while the accessors use Java bean casing. For example,
     * setAlert and isAlert are the pair for IsAlert.
     */
    private String BottomCopy;
    private String Desc;
    private String UserPhoto;
    private int RewardMoney;
    private boolean IsAlert;

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getBottomCopy() {
        return BottomCopy;
    }

    public void setBottomCopy(String bottomCopy) {
        BottomCopy = bottomCopy;
    }

    public int getRewardMoney() {
        return RewardMoney;
    }

    public void setRewardMoney(int rewardMoney) {
        RewardMoney = rewardMoney;
    }
}
