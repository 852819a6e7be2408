/*
 * Groups cart rows under a category name; getProductType exposes the sale_type field, and
 * getCartList returns the stored item list as is.
 */
package com.cyrivio.myhome.mall.bean;

import java.util.ArrayList;

/**
 * 购物车 商品详情
 */
public class CartCategoryBean {
    private String name;
    private int sale_type;
    private ArrayList<CartBean> item;

    public String getName() {
        return name;
    }

    public int getProductType() {
        return sale_type;
    }

    public ArrayList<CartBean> getCartList() {
        return item;
    }
}
