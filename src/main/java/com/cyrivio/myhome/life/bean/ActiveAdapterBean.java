/*
 * Serializable list entry that reports item type 0 to the multi-type adapter for every instance.
 */
package com.cyrivio.myhome.life.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ActiveAdapterBean implements MultiItemEntity, Serializable {

    @Override
    public int getItemType() {
        return 0;
    }
}
