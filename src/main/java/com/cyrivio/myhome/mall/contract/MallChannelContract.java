/*
 * Declares the view callbacks for the mall channel screen: the first load and later loads of
 * channel items, each with an accompanying string, a message code, fragment setup from channel
 * titles, a refresh-finished signal, and error and empty states.
 */
package com.cyrivio.myhome.mall.contract;

import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;

import java.util.List;

public interface MallChannelContract {
    interface View2{

        public void setMallChannelsData(List<MallChannelsItemEntity> mallChannelsItemEntities, String mallchannelsbean);

        public void setLoadmoreMallChannelsData(List<MallChannelsItemEntity> mallChannelsItemEntities, String mallchannelsbean);

        public void setMessage(int what);

        void initFragment(List<ChannelsItemTitleEntity> channelsItemTitleEntities);

        public void refreshcomplete();

        public void showErrorView(String massage);

        public void showEmptyView(String massage);

    }
}
