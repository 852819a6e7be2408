/*
 * Callbacks a mall channels screen implements to receive channel lists with a style string, empty
 * and message text, the end of loading, and the cart count.
 */
package com.cyrivio.myhome.mall.channels;

import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;

import java.util.List;

public interface MallChannelsContract {

    interface ChannelsView {

        void showChannels(List<MallChannelsItemEntity> channelsList, String style);

        void showEmpty(String message);

        void showMessage(String message);

        void hideLoading();

        void showChannelsWithTitle(List<MallChannelsItemEntity> entityList, String style);

        void showCartCount(int count);
    }

}
