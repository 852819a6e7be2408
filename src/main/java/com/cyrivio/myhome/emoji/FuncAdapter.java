/*
 * Binds each FuncItem in a BaseQuickAdapter list to a row, putting its icon resource into
 * ivFuncIcon and its name into tvFuncName.
 */
package com.cyrivio.myhome.emoji;

import android.widget.ImageView;

import com.cyrivio.myhome.R;

import java.util.ArrayList;

public class FuncAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<FuncItem, com.chad.library.adapter.base.BaseViewHolder> {


    public FuncAdapter(int layoutResId, ArrayList<FuncItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, FuncItem item) {
        ((ImageView) helper.getView(R.id.ivFuncIcon)).setImageResource(item.getIconRes());
        helper.setText(R.id.tvFuncName,item.getName());
    }



}
