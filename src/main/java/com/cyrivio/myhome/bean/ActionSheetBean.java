package com.cyrivio.myhome.bean;

/**
 * One entry of an action sheet: its text and its type (a type 1 row is not a choice; the sheet
 * colours and sizes rows by type).
 */
public class ActionSheetBean {
    private String title;
    private int type;

    public ActionSheetBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
