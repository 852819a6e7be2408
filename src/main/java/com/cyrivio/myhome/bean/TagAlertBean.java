/*
 * Carries one integer alert flag with a plain getter and setter.
 */
package com.cyrivio.myhome.bean;

public class TagAlertBean {
    private int IsAlert;

    public int getIsAlert() {
        return IsAlert;
    }

    public void setIsAlert(int isAlert) {
        IsAlert = isAlert;
    }
}
