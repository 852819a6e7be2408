/*
 * Groups buyer entries for one product and derives from them a total and the name of the first
 * entry whose isCenter is true.
 */
package com.cyrivio.myhome.mall.bean;

import java.util.ArrayList;

public class GiftShowListBean {

    private String product_id;
    private ArrayList<GiftBuyShowBean> buyshows;
    private int buyshows_count;

    public String getProductId() {
        return product_id;
    }

    public ArrayList<GiftBuyShowBean> getBuyshows() {
        return buyshows;
    }

    /**
     * A positive buyshows_count takes priority, then the list size: count 7 with 3 entries gives
     * 7, count 0 with 3 entries gives 3, and count 0 or less with a null or empty list gives 0.
     */
    public int getTotal() {
        if (buyshows_count>0) {
            return buyshows_count;
        } else if (buyshows!=null && buyshows.size()>0) {
            return buyshows.size();
        }
        return 0;
    }

    /**
     * Scans the list in order and returns the first centered entry's name; it returns null if the
     * list is null or empty or no entry has cflag 1.
     */
    public String getCenterName() {
        if (buyshows!=null && buyshows.size()>0) {
            int size = buyshows.size();
            for (int i=0;i<size;i++) {
                if (buyshows.get(i).isCenter()) {
                    return buyshows.get(i).getUserName();
                }
            }
        }
        return null;
    }
}
