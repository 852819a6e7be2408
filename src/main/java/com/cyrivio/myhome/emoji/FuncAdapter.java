package com.cyrivio.myhome.emoji;

import android.widget.ImageView;

import com.cyrivio.myhome.R;

import java.util.ArrayList;

public class FuncAdapter extends com.b.a.a.a.b_2<FuncItem, com.b.a.a.a.c_2> {


    public FuncAdapter(int layoutResId, ArrayList<FuncItem> data) {
        super(layoutResId, data);
    }

    /**
     * Each row layout needs ivFuncIcon, which is cast to ImageView, and tvFuncName.
     */
    @Override
    protected void a(com.b.a.a.a.c_2 helper, FuncItem item) {
        ((ImageView) helper.a(R.id.ivFuncIcon)).setImageResource(item.getIconRes());
        helper.a(R.id.tvFuncName,item.getName());
    }



}
