package com.cyrivio.myhome.view.sku.bean;

import android.view.View;

import com.cyrivio.myhome.bean.PromotionDetailBean;
import com.cyrivio.myhome.mall.bean.TotalPromotion;

import java.util.ArrayList;
import java.util.List;

/**
 * One buyable option (SKU) of a product: its id, price (in fen) and market price, stock, sale
 * type, pictures, its attributes (one value per spec) and the promotion it takes part in. SKUs
 * sort in the order of their attribute values in the spec list.
 */
public class Sku implements Comparable<Sku> {

    private String skuId;
    private String productId;
    private String image;
    private List<String> images;
    private int stock;
    private int saleType;
    private long price;
    private long marketPrice;
    private int deliveryType;
    private String adjustReason;
    private List<SkuAttribute> attributes = new ArrayList<>();
    private PromotionDetailBean promotionDetail;
    private ArrayList<TotalPromotion> totalPromotion;
    /** The button the SKU was added from, where an "add to bag" animation starts. */
    private transient View anchorView;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /** The SKU id (called option id by the store's food API). */
    public String getId() {
        return skuId;
    }

    public String getOptionId() {
        return skuId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMainImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getStock() {
        return stock;
    }

    public int getStockQuantity() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSaleType(Integer saleType) {
        this.saleType = saleType == null ? 0 : saleType;
    }

    public int getSaleType() {
        return saleType;
    }

    /** Price in fen. */
    public long getPrice() {
        return price;
    }

    public long getSellingPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price == null ? 0 : price;
    }

    /** Market (crossed-out) price in fen. */
    public long getOriginPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    /** 2: delivered by the store, not by parcel. */
    public int getDeliveryType() {
        return deliveryType;
    }

    public void setAdjustReason(String adjustReason) {
        this.adjustReason = adjustReason;
    }

    public List<SkuAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<SkuAttribute> attributes) {
        this.attributes = attributes;
    }

    /** The promotion (group buy, special price) the SKU takes part in, or null. */
    public PromotionDetailBean getActivityInfo() {
        return promotionDetail;
    }

    public PromotionDetailBean getPriceDetail() {
        return promotionDetail;
    }

    public void setPromotionDetail(PromotionDetailBean promotionDetail) {
        this.promotionDetail = promotionDetail;
    }

    public void setTotalPromotion(ArrayList<TotalPromotion> totalPromotion) {
        this.totalPromotion = totalPromotion;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public View getView() {
        return anchorView;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public int compareTo(Sku other) {
        int size = Math.min(attributes.size(), other.attributes.size());
        for (int i = 0; i < size; i++) {
            int byItem = Integer.compare(attributes.get(i).getItemIndex(), other.attributes.get(i).getItemIndex());
            if (byItem != 0) {
                return byItem;
            }
        }
        return Integer.compare(attributes.size(), other.attributes.size());
    }
}
