/*
 * Holds a product's id, its like count and a like flag, which isPraised returns.
 */
package com.cyrivio.myhome.mall.bean;

public class ProductThumbsInfo {
    private String product_id;
    private int count;
    private boolean like;

    public String getProductId() {
        return product_id;
    }

    public int getCount() {
        return count;
    }

    public boolean isPraised() {
        return like;
    }

}
