/*
 * Binds each category bean to a row by writing its name into the tvCategory text view of the
 * layout passed to the constructor.
 */
package com.cyrivio.myhome.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.CategoryBean;

import java.util.List;

/**
 * 功能描述：分类adapter
 */
public class CategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
    public CategoryAdapter(int layoutResId, List<CategoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean item) {
        helper.setText(R.id.tvCategory, item.getName());
    }
}
