/*
 * Holds one automatically filled mall section: a title, a subtitle, a type code that callers
 * compare with TYPE_DISCOUNT, and its HomeGridBean items. The bottom-line flag is view state set
 * by the caller and defaults to false.
 */
package com.cyrivio.myhome.mall.bean;

import java.util.ArrayList;

public class MallAutoBean {

    public static final String TYPE_DISCOUNT = "10";  //折扣

    private String title;
    private String subtitle;
    private String type;
    private ArrayList<HomeGridBean> data;

    private boolean bShowBottomLine;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getType() {
        return type;
    }

    public ArrayList<HomeGridBean> getData() {
        return data;
    }

    public void setShowBottomLine(boolean bShow) {
        bShowBottomLine = bShow;
    }

    public boolean isShowBottomLine() {
        return bShowBottomLine;
    }
}
