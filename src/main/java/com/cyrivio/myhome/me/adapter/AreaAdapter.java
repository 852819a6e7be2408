/*
 * Binds each AreaBean to a row that shows the area name and its code, formatted through the
 * text_area_code string resource.
 */
package com.cyrivio.myhome.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.me.bean.AreaBean;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class AreaAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> {

    public AreaAdapter(int layoutResId, ArrayList<AreaBean> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(BaseViewHolder holder, AreaBean item) {

        // 地区
        holder.setText(R.id.tvArea, item.getArea());

        // 区号
        String plus = ResourceHelper.getString(R.string.text_area_code);
        // The resource text is the format pattern, so it needs one placeholder that accepts the
        // value of getCode().
        holder.setText(R.id.tvAreaCode, String.format(plus, item.getCode()));

    }
}
