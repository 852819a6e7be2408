/*
 * Wraps an AMap PoiItem with two list flags, isNullLocation and select, which are both false until
 * set.
 */
package com.cyrivio.myhome.bean;

import com.amap.api.services.core.PoiItem;

public class PoiItemAdapterBean {
    private PoiItem poiItem;
    private boolean isNullLocation;
    private boolean select;
    public PoiItemAdapterBean(PoiItem poiItem) {
        this.poiItem = poiItem;
    }
    public PoiItem getPoiItem() {
        return poiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    /**
     * The no-argument constructor leaves poiItem null, so an entry made this way must be checked
     * before getPoiItem() is used.
     */
    public PoiItemAdapterBean() {
    }

    public boolean isNullLocation() {
        return isNullLocation;
    }

    public void setNullLocation(boolean nullLocation) {
        isNullLocation = nullLocation;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
