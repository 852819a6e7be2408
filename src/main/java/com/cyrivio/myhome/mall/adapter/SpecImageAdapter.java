/*
 * Lays out spec thumbnails so that eight square images fill the RecyclerView's width with even
 * gaps between them. Each non-empty URL is loaded with image style 0 applied.
 */
package com.cyrivio.myhome.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.LogUtil;

import java.util.ArrayList;

/**
 * describe：规格图片
 */


public class SpecImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public SpecImageAdapter(@LayoutRes int layoutResId, ArrayList<String> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, String data) {
        ImageView imageView=(ImageView) holder.getView(R.id.ivGoodSpec);
        // Each image is a square 8% of the screen width. The gap is the list width minus eight
        // images, divided across seven gaps. For example, with a 1080 px screen and a 1050 px
        // list, each image is 86 px and each gap is (1050 - 688) / 7 = 51 px.
        int viewW=(int)(DensityUtil.getScreenWidth(mContext)*0.08);
        int margin=(int)(DensityUtil.getScreenWidth(mContext)*0.013333);
        int margeX=(getRecyclerView().getWidth()-viewW*8)/7;
        LogUtil.info("marginIv="+margin+"marginX="+margeX);
        RecyclerView.LayoutParams lp=new RecyclerView.LayoutParams(viewW,viewW);
        // Only the last item gets no right margin, so the row ends flush with the list edge.
        if(holder.getAdapterPosition()!=getData().size()-1){
            lp.setMargins(0,0,margeX,0);
        }
        imageView.setLayoutParams(lp);
        // An empty URL skips loading and leaves the image view as it was.
        if(!TextUtils.isEmpty(data)){
            String photoUrl= ImageUrlUtils.applyImageStyle(data, 0);
            GlideImageLoader.loadImageResized(mContext,photoUrl,imageView);
        }
    }
}
