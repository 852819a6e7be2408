/*
 * Shows each ParamsEntity as one row of item_paremter_layout, with its title in the first text
 * view and its value in the second.
 */
package com.cyrivio.myhome.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.entity.ParamsEntity;
import com.cyrivio.myhome.R;

import java.util.ArrayList;

public class ParamsAdapter extends BaseQuickAdapter<ParamsEntity,BaseViewHolder> {


    /**
     * The row layout is fixed, so callers only supply the list.
     */
    public ParamsAdapter(ArrayList<ParamsEntity> dataList) {
        super(R.layout.item_paremter_layout,dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, ParamsEntity params) {
        holder.setText(R.id.param_text_title,params.getParamTitle());
        holder.setText(R.id.param_text_title2,params.getParamValue());
    }
}
