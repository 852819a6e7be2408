package com.cyrivio.myhome.shop.bean;

import java.util.List;

/**
 * One category of the store's menu: its name, its id, the ids of its products and how many of
 * them are in the bag (the badge of the category list).
 */
public class CategoryBean {
    private String text;
    private String category_id;
    private List<String> productsId;
    private int count;

    public CategoryBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public List<String> getProductsId() {
        return productsId;
    }

    public void setProductsId(List<String> productsId) {
        this.productsId = productsId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
