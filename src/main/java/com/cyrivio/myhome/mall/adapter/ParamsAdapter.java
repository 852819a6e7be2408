package com.cyrivio.myhome.mall.adapter;

import com.recycler.library.adapter.base.BaseItemAdapter;
import com.recycler.library.adapter.base.ViewHolder;
import com.quariza.entity.ParamsEntity;
import com.cyrivio.myhome.R;

import java.util.ArrayList;

/**
 * Binds each ParamsEntity's title and value into the two text views. No other state is kept.
 */
public class ParamsAdapter extends BaseItemAdapter<ParamsEntity,ViewHolder> {


    public ParamsAdapter(ArrayList<ParamsEntity> dataList) {
        super(R.layout.item_paremter_layout,dataList);
    }

    @Override
    protected void convert(ViewHolder holder, ParamsEntity params) {
        holder.setText(R.id.param_text_title,params.getParamTitle());
        holder.setText(R.id.param_text_title2,params.getParamValue());
    }
}
