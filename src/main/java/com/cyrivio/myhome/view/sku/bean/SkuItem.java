package com.cyrivio.myhome.view.sku.bean;

/**
 * A SKU as the older product converter fills it, under its own setter names.
 */
public class SkuItem extends Sku {

    public void setId(String id) {
        setSkuId(id);
    }

    public void setPicture(String picture) {
        setImage(picture);
    }

    public void setStockQuantity(int stockQuantity) {
        setStock(stockQuantity);
    }

    public void setSellingPrice(long sellingPrice) {
        setPrice((int) sellingPrice);
    }
}
