/*
 * Holds one row of the order confirmation list, which a BRVAH multi-type adapter lays out by
 * getItemType. The item type is fixed in the constructor and has no setter, so a row that needs
 * another layout is replaced by a new bean. Every other field starts at its default (null, 0 or
 * false) and is set afterwards. A product row's goods sit in the nested SKUBean, with prices in
 * cents.
 */
package com.cyrivio.myhome.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the order confirmation list. The item type picks the row: 1 the address head, 2 a
 * product, 3 the bottom with bonus and coupon, 4 a pre-sale product, 5 the crowdfunding bottom.
 */
public class SureOrderItemBean implements MultiItemEntity {
    /**
     * Returned unchanged by getItemType; the adapter picks the row's layout by this number, for
     * example 2 for a product row.
     */
    private int itemType;
    /** "1" delivered, "2" picked up in store, "3" queued for a store service. */
    private String saleType;
    private String disDesc;
    private String logistics_notice;
    private String name;
    private String phone;
    private String address;
    /** The user's bonus points and the order total in cents. */
    private long bonus;
    private long total;
    /**
     * Starts false, so a bottom row applies no bonus points until setUseBouns(true) is called.
     */
    private boolean useBouns;
    /**
     * Null until set, which is the case for a head or bottom row unless a caller fills it.
     */
    private SKUBean skuBean;

    /**
     * The type is the only value the constructor takes; a bean built as new SureOrderItemBean(1)
     * is the address head row.
     */
    public SureOrderItemBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getDisDesc() {
        return disDesc;
    }

    public String getLogistics_notice() {
        return logistics_notice;
    }

    public void setLogistics_notice(String logistics_notice) {
        this.logistics_notice = logistics_notice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getBonus() {
        return bonus;
    }

    public void setBonus(long bonus) {
        this.bonus = bonus;
    }

    public long getTotal() {
        return total;
    }

    /**
     * Cents; 12990 stands for 129.90 in the shown currency.
     */
    public void setTotal(long total) {
        this.total = total;
    }

    public boolean isUseBouns() {
        return useBouns;
    }

    public void setUseBouns(boolean useBouns) {
        this.useBouns = useBouns;
    }

    public SKUBean getSkuBean() {
        return skuBean;
    }

    public void setSkuBean(SKUBean skuBean) {
        this.skuBean = skuBean;
    }

    /**
     * The product of a product row: picture, name, spec text, price and market price in cents,
     * the count ordered (as text), the stock, and the store, queue and sale notes.
     */
    public static class SKUBean {
        private String skuPicUrl;
        private String skuName;
        private String skuDesc;
        /**
         * Price and market price in cents, as long so large totals cannot overflow an int.
         */
        private long money;
        private long marktPrice;
        /**
         * The count is held as text, for example "2"; a caller that computes with it parses it
         * first.
         */
        private String count;
        /**
         * The stock as a plain int, kept apart from count.
         */
        private int stock;
        private String store_desc;
        private String queueInfo;
        private String sale_desc;

        public String getSkuPicUrl() {
            return skuPicUrl;
        }

        public void setSkuPicUrl(String skuPicUrl) {
            this.skuPicUrl = skuPicUrl;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getSkuDesc() {
            return skuDesc;
        }

        public void setSkuDesc(String skuDesc) {
            this.skuDesc = skuDesc;
        }

        public long getMoney() {
            return money;
        }

        public void setMoney(long money) {
            this.money = money;
        }

        public long getMarktPrice() {
            return marktPrice;
        }

        public void setMarktPrice(long marktPrice) {
            this.marktPrice = marktPrice;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public String getStore_desc() {
            return store_desc;
        }

        public void setStore_desc(String store_desc) {
            this.store_desc = store_desc;
        }

        public String getQueueInfo() {
            return queueInfo;
        }

        public String getSale_desc() {
            return sale_desc;
        }

        public void setSale_desc(String sale_desc) {
            this.sale_desc = sale_desc;
        }
    }
}
