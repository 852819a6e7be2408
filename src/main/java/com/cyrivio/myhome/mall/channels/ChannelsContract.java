/*
 * Declares the callbacks a channel presenter uses to deliver channel tabs, report that there are
 * no channels, and update the cart count.
 */
package com.cyrivio.myhome.mall.channels;

import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity;

import java.util.List;

public interface ChannelsContract {

    interface ChannelsViewCallback{
        void onChannelsLoaded(List<ChannelsItemTitleEntity> data);
        void onEmpty();
        void onCartCountChanged(int count);
    }
}
