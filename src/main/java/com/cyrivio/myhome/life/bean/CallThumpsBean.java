package com.cyrivio.myhome.life.bean;

import java.io.Serializable;

/**
 * Bus message ("thumps_from_list", "thumps_from_top") that an item was liked (status 1) or its
 * like taken back (other status) elsewhere, so the lists showing it redraw their like icon.
 */
public class CallThumpsBean implements Serializable {
    private String typeId;
    private int status;

    public CallThumpsBean(String typeId, int status) {
        this.typeId = typeId;
        this.status = status;
    }

    /** The id of the liked item. */
    public String getTypeId() {
        return typeId;
    }

    public int getStatus() {
        return status;
    }
}
