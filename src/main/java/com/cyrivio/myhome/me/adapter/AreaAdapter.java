package com.cyrivio.myhome.me.adapter;

import com.b.a.a.a.b_2;
import com.b.a.a.a.c_2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.me.bean.AreaBean;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class AreaAdapter extends b_2<AreaBean, c_2> {

    public AreaAdapter(int layoutResId, ArrayList<AreaBean> list) {
        super(layoutResId, list);
    }

    @Override
    public void a(c_2 holder, AreaBean item) {

        // 地区
        holder.a(R.id.tvArea, item.getArea());

        // 区号
        String plus = ResourceHelper.getString(R.string.text_area_code);
        // text_area_code must take exactly one format argument, which receives getCode().
        holder.a(R.id.tvAreaCode, String.format(plus, item.getCode()));

    }
}
