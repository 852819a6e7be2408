package com.cyrivio.myhome.mall.adapter;

import com.b.a.a.a.BaseItemAdapter;
import com.b.a.a.a.ViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.SearchProductBean;

import java.util.ArrayList;

/**
 * The caller's layout must contain tvHint. Each row shows only the item's text.
 */
public class SearchProductAdapter extends BaseItemAdapter<SearchProductBean, ViewHolder> {

    public SearchProductAdapter(int layoutId, ArrayList<SearchProductBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder helper, SearchProductBean item) {
        helper.setText(R.id.tvHint, item.getText());
    }
}
