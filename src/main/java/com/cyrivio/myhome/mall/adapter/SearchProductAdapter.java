/*
 * Binds search suggestion rows using a layout the caller supplies, which must contain tvHint,
 * setting that view's text from SearchProductBean.getText().
 */
package com.cyrivio.myhome.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.SearchProductBean;

import java.util.ArrayList;

public class SearchProductAdapter extends BaseQuickAdapter<SearchProductBean, BaseViewHolder> {

    public SearchProductAdapter(int layoutId, ArrayList<SearchProductBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchProductBean item) {
        // Only getText() is read here; SearchTabAdapter binds the same bean through its tab string
        // instead.
        helper.setText(R.id.tvHint, item.getText());
    }
}
