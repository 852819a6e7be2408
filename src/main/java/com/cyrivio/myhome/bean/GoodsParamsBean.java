/*
 * Holds one product parameter as a title/value pair with its id and displayOrder. It is the
 * element type of GoodsSingleDetailsBean.Data.params and has no logic beyond plain getters and
 * setters.
 */
package com.cyrivio.myhome.bean;

import java.io.Serializable;

public class GoodsParamsBean implements Serializable {
    private int paramId;
    private String paramTitle;
    private String paramValue;
    /**
     * Sort key carried from the response; nothing in this class orders by it.
     */
    private int displayOrder;

    public void setParamId(int paramId) {
        this.paramId = paramId;
    }

    public int getParamId() {
        return paramId;
    }

    public void setParamTitle(String paramTitle) {
        this.paramTitle = paramTitle;
    }

    public String getParamTitle() {
        return paramTitle;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }
}
