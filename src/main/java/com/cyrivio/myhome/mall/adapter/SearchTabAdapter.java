/*
 * Binds search tab rows from the fixed item_search_tab layout, putting each SearchProductBean's
 * tab string into tvSearchTab.
 */
package com.cyrivio.myhome.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.SearchProductBean;

import java.util.ArrayList;

public class SearchTabAdapter extends BaseQuickAdapter<SearchProductBean, BaseViewHolder> {
    public SearchTabAdapter(ArrayList<SearchProductBean> datas) {
        super(R.layout.item_search_tab, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchProductBean item) {
        // Only getTabStr() is read here, unlike SearchProductAdapter, which binds getText() from
        // the same bean type.
        helper.setText(R.id.tvSearchTab, item.getTabStr());
    }
}
