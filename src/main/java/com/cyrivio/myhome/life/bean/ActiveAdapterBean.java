package com.cyrivio.myhome.life.bean;

import com.b.a.a.a.b.a_2;

import java.io.Serializable;

public class ActiveAdapterBean implements a_2, Serializable {

    /**
     * Always returns 0, so every instance reports the same item type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
