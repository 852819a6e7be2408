/*
 * Holds a SKU-list response on top of BaseBean. Each Data entry carries an option id, a product
 * id, images, int prices, stock, status, a purchase limit and text for delivery, store and sale.
 * It also holds its spec choices as ConfirSpecs and attribute names and values as nested string
 * lists. Several accessors do not share their field's name: optionId is read through getId and
 * marketPrice through getMarket_price. Data, Product_name and ConfirSpecs are non-static inner
 * classes, so outside code creates them as bean.new Data().
 */
package com.cyrivio.myhome.bean;

import java.util.List;

/**
 * SKU信息
 */
public class SKUInfoBean extends BaseBean{


    /**
     * data is null until it is set, and the getter returns the stored list itself rather than a
     * copy.
     */
    private List<Data> data;
    public List<Data> getData() { return data; }
    public void setData(List<Data> data) { this.data = data; }
    public class Data{

        /**
         * Each ConfirSpecs holds one chosen spec pair, its title and its item, together with their
         * ids.
         */
        private List<ConfirSpecs> specs;

        private int optionId;/* 最小集sku id*/
        private int product_id;/* 商品id  */
        private List<String> optionImgs;/*  sku对应图片 */
        /**
         * price, marketPrice and finalPrice are separate ints. Nothing here derives one from
         * another, so each must be filled on its own.
         */
        private int price;          /* 售价  */
        private int marketPrice;         /* 原价 */
        private int status;         /* 上下架状态 */
        private int maxbuy; /*  最大购买数量 */
        private String delivery_time;  /* 配送时间 */
        private String store_desc;
        private boolean store_open;
        private String sale_desc;/* 活动描述*/
        private String business_type;/* 商品类型 */
        public boolean isStore_open() {
            return store_open;
        }

        public void setStore_open(boolean store_open) {
            this.store_open = store_open;
        }

        public String getStore_desc() {
            return store_desc;
        }

        public void setStore_desc(String store_desc) {
            this.store_desc = store_desc;
        }

        public List<ConfirSpecs> getSpecs() {
            return specs;
        }

        public String getProductTitle() {
            return productTitle;
        }

        public String getSale_desc() {
            return sale_desc;
        }

        private String productTitle;

        public void setProductTitle(String productTitle) {
            this.productTitle = productTitle;
        }
        public void setSpecs(List<ConfirSpecs> specs) {
            this.specs = specs;
        }
        /**
         * setId and getId are the only accessors for optionId, so the option id is exposed under
         * the name id.
         */
        public void setId(int id){this.optionId = id;}
        public int getId(){return optionId;}

        public void setProduct_id(int product_id){this.product_id = product_id;}
        public int getProduct_id(){return this.product_id;}

        /**
         * The image accessors are spelled with a lowercase o after set and get, unlike the other
         * accessor names.
         */
        public void setoptionImgs(List<String> optionImgs){this.optionImgs = optionImgs;}
        public List<String> getoptionImgs(){return optionImgs;}

        public void setPrice(int price){this.price = price;}
        public int getPrice() {return price;}

        /**
         * The market price accessors use the snake_case name market_price, while the field itself
         * is marketPrice.
         */
        public void setMarket_price(int market_price){this.marketPrice = market_price;}
        public int getMarket_price() {return marketPrice;}

        public void setStatus(int status){this.status = status;}
        public int getStatus(){return status;}

        public void setMaxbuy(int maxbuy){this.maxbuy = maxbuy;}
        public int getMaxbuy(){return maxbuy;}

        public void setCreated_at(String created_at){this.created_at = created_at;}
        public String getCreated_at(){return created_at;}

        public void setUpdated_at(String updated_at){this.updated_at = updated_at;}
        public String getUpdated_at(){return updated_at;}


        /**
         * attr and attr_val are lists of string lists. Nothing here keeps their shapes matched, so
         * code pairing attr.get(i) with attr_val.get(i) must check both sizes first.
         */
        private List<List<String>> attr;

        public void setAttr(List<List<String>> attr){this.attr = attr;}
        public List<List<String>> getAttr(){return attr;}


        private List<List<String>> attr_val;
        public void setAttr_val(List<List<String>> attr_val){this.attr_val =attr_val ;}
        public List<List<String>> getAttr_val(){
            return this.attr_val;
        }

        /**
         * product_name holds a Product_name object with a title, separate from the productTitle
         * string. The two are set independently.
         */
        private Product_name product_name;

        public void setProduct_name(Product_name product_name){this.product_name = product_name;}
        public Product_name getProduct_name(){return product_name;}
        private String created_at;
        /**
         * stocks has a getter but no setter, so it reads 0 unless it is filled without going
         * through an accessor.
         */
        private int stocks;
        private String updated_at;
        private int finalPrice;
        public int getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(int finalPrice) {
            this.finalPrice = finalPrice;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public void setDelivery_time(String delivery_time) {
            this.delivery_time = delivery_time;
        }
        public String getBusiness_type() { return business_type; }

        public void setBusiness_type(String business_type) { this.business_type = business_type; }
        public int getStocks() {
            return stocks;
        }
    }

    /**
     * Wraps only a title string.
     */
    public class Product_name{
        private String title;
        public void setTitle(String title){this.title = title;}
        public String getTitle(){return title;}
    }

    public class ConfirSpecs {
        private String specTitle;               //e.g. 口味
        private String specItemTitle;        //e.g. 草莓口味
        private int specItemId;               //e.g. 草莓口味id
        private int specId;

        public int getSpecId() {
            return specId;
        }

        public void setSpecId(int specId) {
            this.specId = specId;
        }

        public String getSpecTitle() {
            return specTitle;
        }

        public void setSpecTitle(String specTitle) {
            this.specTitle = specTitle;
        }

        public int getSpecItemId() {
            return specItemId;
        }

        public void setSpecItemId(int specItemId) {
            this.specItemId = specItemId;
        }

        public String getSpecItemTitle() {
            return specItemTitle;
        }

        public void setSpecItemTitle(String specItemTitle) {
            this.specItemTitle = specItemTitle;
        }
    }
}
