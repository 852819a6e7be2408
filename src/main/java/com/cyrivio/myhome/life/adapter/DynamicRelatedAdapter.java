/*
 * Binds rows of related items with the item_dynamic_related_v2 layout: each row loads the option
 * image into ivRelatedType and fills in the title and subtitle.
 */
package com.cyrivio.myhome.life.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.DynamicRelatedBean;
import com.cyrivio.myhome.util.common.GlideImageLoader;

import java.util.List;

public class DynamicRelatedAdapter extends BaseQuickAdapter<DynamicRelatedBean, BaseViewHolder> {
    public DynamicRelatedAdapter(List<DynamicRelatedBean> data) {
        // The layout is fixed here, so callers supply only the list.
        super(R.layout.item_dynamic_related_v2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicRelatedBean item) {
        ImageView ivRelatedType = helper.getView(R.id.ivRelatedType);
        GlideImageLoader.loadImage(mContext, item.getOptionImg(), ivRelatedType);


        helper.setText(R.id.tvRelatedTitle, item.getTitle());
        helper.setText(R.id.tvRelatedSubTitle, item.getSubTitle());
    }
}
