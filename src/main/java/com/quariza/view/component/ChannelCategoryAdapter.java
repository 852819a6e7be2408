/*
 * Binds channel title entries to tab items inflated from text_category_tab, writing each entry's
 * name into the tvTab text view. The list passed to the constructor can later be replaced through
 * setNewData.
 */
package com.quariza.view.component;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity;

import java.util.ArrayList;

public class ChannelCategoryAdapter extends BaseQuickAdapter<ChannelsItemTitleEntity, BaseViewHolder> {
    public ChannelCategoryAdapter(ArrayList<ChannelsItemTitleEntity> data) {
        super(R.layout.text_category_tab, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelsItemTitleEntity item) {
        helper.setText(R.id.tvTab,item.getName());
    }
}
