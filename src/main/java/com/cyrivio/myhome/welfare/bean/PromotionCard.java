/*
 * One promotion row's data: title, link, position and product list, plus an isNeed value read as a
 * show flag.
 */
package com.cyrivio.myhome.welfare.bean;

import java.util.ArrayList;

public class PromotionCard {

    private String title;
    private String linkUrl;
    private ArrayList<ProductInfo> list;
    private int position;
    private int isNeed;

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public ArrayList<ProductInfo> getList() {
        return list;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Only exactly 1 shows the card; any other value hides it.
     */
    public boolean canShow() {
        return isNeed == 1;
    }
}
