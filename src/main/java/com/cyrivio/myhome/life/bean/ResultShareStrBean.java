/*
 * Holds one string, qcord_title, exposed under the generic names getData and setData.
 */
package com.cyrivio.myhome.life.bean;

import java.io.Serializable;

public class ResultShareStrBean implements Serializable {
    private String qcord_title;

    public String getData() {
        return qcord_title;
    }

    public void setData(String data) {
        this.qcord_title = data;
    }
}
