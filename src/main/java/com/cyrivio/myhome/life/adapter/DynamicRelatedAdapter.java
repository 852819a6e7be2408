package com.cyrivio.myhome.life.adapter;

import android.widget.ImageView;

import com.b.a.a.a.b_2;
import com.b.a.a.a.c_2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.DynamicRelatedBean;
import com.cyrivio.myhome.util.common.GlideImageLoader;

import java.util.List;

/**
 * Single-layout list on item_dynamic_related_v2: per row an option image, a title and a subtitle.
 */
public class DynamicRelatedAdapter extends b_2<DynamicRelatedBean, c_2> {
    public DynamicRelatedAdapter(List<DynamicRelatedBean> data) {
        super(R.layout.item_dynamic_related_v2, data);
    }

    @Override
    protected void a(c_2 helper, DynamicRelatedBean item) {
        ImageView ivRelatedType = helper.a(R.id.ivRelatedType);
        GlideImageLoader.loadImage(b_5, item.getOptionImg(), ivRelatedType);


        helper.a(R.id.tvRelatedTitle, item.getTitle());
        helper.a(R.id.tvRelatedSubTitle, item.getSubTitle());
    }
}
