package com.cyrivio.myhome.view.sku.bean;

/**
 * One property of a SKU: the spec it belongs to (key, e.g. 颜色) and its value there (e.g. 红色),
 * with the positions of the spec and of the value in the product's spec list, and the picture of
 * the value. Attributes sort in spec order.
 */
public class SkuAttribute implements Comparable<SkuAttribute> {

    private String key;
    private String value;
    private int specIndex;
    private int itemIndex;
    private String snapshot;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSpecTitle(String specTitle) {
        this.key = specTitle;
    }

    public void setSpecItemTitle(String specItemTitle) {
        this.value = specItemTitle;
    }

    public void setSpecIndex(int specIndex) {
        this.specIndex = specIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public int compareTo(SkuAttribute other) {
        return Integer.compare(specIndex, other.specIndex);
    }
}
