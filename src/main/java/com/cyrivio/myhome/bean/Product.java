/*
 * Holds a product as the SKU pickers use it: identity, main image, unit, price ranges, stock, and
 * its SKUs with the specs that choose among them. Prices are in cents; the option prices and the
 * selling price are long while the market prices are int. The product is filled through setters.
 * setSkus copies the list it gets, so later changes to the caller's list do not reach the product,
 * while setSpecs keeps the very list it is handed.
 */
package com.cyrivio.myhome.bean;

import com.cyrivio.myhome.view.sku.bean.Sku;

import java.util.List;

/**
 * A product as the SKU pickers show it: id, name, main image, unit, price ranges in cents, stock
 * and its SKUs with the specs they are chosen by.
 */
public class Product {
    private String id;
    private String name;
    private String mainImage;
    private String measurementUnit;
    /**
     * Lowest and highest option price in cents; options at 1990 and 2590 give 1990 here and 2590
     * below.
     */
    private long optionsMinPrice;
    private long optionsMaxPrice;
    /**
     * Market price range in cents, held as int unlike the option prices.
     */
    private int marketMinPrice;
    private int marketMaxPrice;
    private long sellingPrice;
    private int stockQuantity;
    /**
     * Declared as List<Sku>, not a wildcard, so callers of getSkus can read and add Sku items
     * directly.
     */
    private List<Sku> skus;
    private List<GoodsSingleDetailsBean.Specs> specs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public long getOptionsMinPrice() {
        return optionsMinPrice;
    }

    public void setOptionsMinPrice(long optionsMinPrice) {
        this.optionsMinPrice = optionsMinPrice;
    }

    public long getOptionsMaxPrice() {
        return optionsMaxPrice;
    }

    public void setOptionsMaxPrice(long optionsMaxPrice) {
        this.optionsMaxPrice = optionsMaxPrice;
    }

    public int getMarketMinPrice() {
        return marketMinPrice;
    }

    public void setMarketMinPrice(int marketMinPrice) {
        this.marketMinPrice = marketMinPrice;
    }

    public int getMarketMaxPrice() {
        return marketMaxPrice;
    }

    public void setMarketMaxPrice(int marketMaxPrice) {
        this.marketMaxPrice = marketMaxPrice;
    }

    public void setSellingPrice(long sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public List<Sku> getSkus() {
        return skus;
    }

    /**
     * The wildcard lets a list of any Sku subclass come in, and copying it into a new
     * ArrayList<Sku> turns it into a List<Sku>, which could not be assigned as it is; a null
     * argument throws NullPointerException from the ArrayList constructor.
     */
    public void setSkus(List<? extends Sku> skus) {
        this.skus = new java.util.ArrayList<>(skus);
    }

    public List<GoodsSingleDetailsBean.Specs> getSpecs() {
        return specs;
    }

    /**
     * Stores the caller's list itself, so later changes to it show up here.
     */
    public void setSpecs(List<GoodsSingleDetailsBean.Specs> specs) {
        this.specs = specs;
    }
}
