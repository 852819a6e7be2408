package com.quariza.view.component;

import com.b.a.a.a.b_2;
import com.b.a.a.a.c_2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity;

import java.util.ArrayList;

/**
 * Row layout is text_category_tab; each entity's name is bound to view tvTab.
 */
public class ChannelCategoryAdapter extends b_2<ChannelsItemTitleEntity, c_2> {
    public ChannelCategoryAdapter(ArrayList<ChannelsItemTitleEntity> data) {
        super(R.layout.text_category_tab, data);
    }

    @Override
    public void a(c_2 helper, ChannelsItemTitleEntity item) {
        helper.a(R.id.tvTab,item.getName());
    }
}
