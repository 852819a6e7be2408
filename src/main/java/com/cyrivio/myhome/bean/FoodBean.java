package com.cyrivio.myhome.bean;

import java.io.Serializable;

/**
 * A drink or dish option of the store menu as held in the shopping bag: option id, product id,
 * name, spec, unit price in cents, the count chosen and the bag's totals.
 */
public class FoodBean implements Serializable {
    private String id;
    private String productId;
    private String name;
    private String specName;
    private int priceInt;
    private String finalPrice;
    private int quantity;
    private long selectCount;
    private int totalCount;
    private int totalPrice;
    private int recyIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public int getPriceInt() {
        return priceInt;
    }

    public void setPriceInt(int priceInt) {
        this.priceInt = priceInt;
    }

    /**
     * The option's unit price, the same cents as getPriceInt().
     */
    public int getOptionPrice() {
        return priceInt;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(long selectCount) {
        this.selectCount = selectCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    /** The row of the bag list that shows it (set as the bag panel takes the list). */
    public int getRecyIndex() {
        return recyIndex;
    }

    public void setRecyIndex(int recyIndex) {
        this.recyIndex = recyIndex;
    }
}
