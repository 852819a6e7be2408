/*
 * One spec entry; only its item title is readable, and the SKU and show item beans join these
 * titles into display strings.
 */
package com.cyrivio.myhome.mall.bean;

import java.io.Serializable;

public class SpecBean implements Serializable {
    private String specId;
    private String specTitle;
    private String specItemId;
    private String specItemTitle;

    public String getSpecItemTitle() {
        return specItemTitle;
    }


}
