/*
 * Renders crowdfunding rows in the same layout as presale rows. It takes the image from the
 * product image field and the title from getTitle, and uses the crowdfunding label. Status codes
 * here are 3 over, 2 in progress and 1 not started. A fourth branch covers any other value by
 * clearing the status text. Every branch resets alpha so reused views don't carry over dimming.
 */
package com.cyrivio.myhome.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.RaiseItemBean;
import com.cyrivio.myhome.util.common.CenteredImageSpan;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;

import java.util.ArrayList;

public class RaiseItemAdapter extends BaseQuickAdapter<RaiseItemBean, BaseViewHolder> {

    public RaiseItemAdapter(ArrayList<RaiseItemBean> dataList) {
        super(R.layout.item_select_presale, dataList);
    }

    @Override
    public void convert(BaseViewHolder helper, RaiseItemBean item) {

    // Both branches set an icon so a reused view reflects this item's selection.
    if (item.isSelected()){
        helper.setImageResource(R.id.ivItemSelect,R.mipmap.selected_icon);
    }else {
        helper.setImageResource(R.id.ivItemSelect,R.mipmap.selected_no_icon);
    }
        ImageView parentImg = (ImageView) helper.getView(R.id.ivItemSPImg);
        // The image URL goes straight to applyImageStyle with style 14, with no empty-list check
        // as in the presale rows.
        GlideImageLoader.loadImage(mContext, ImageUrlUtils.applyImageStyle(item.getProductImg(), 14), parentImg);
        helper.setText(R.id.tvItemSPTitle, CenteredImageSpan.buildImageText(3, R.mipmap.lab_crowdfunding,
                        DensityUtil.dpToPx(mContext, 32.0F), DensityUtil.dpToPx(mContext, 18.0F),
                        item.getTitle()));
        final View rightLayout = helper.getView(R.id.layoutSPRight);
        TextView tvStatus = (TextView) helper.getView(R.id.tvItemSPStatus);
        final long start = item.getStartTime();
        // These codes sit one higher than in presale items: here 1 means not started, where
        // presale uses other values for that.
        final int status = item.getiStatus();
        final boolean isEnd = status == 3;
        final boolean isStart = status == 2;
        final boolean noStart = status == 1;

        if(isEnd){
            parentImg.setAlpha(0.5F);
            rightLayout.setAlpha(0.5f);
            tvStatus.setText(R.string.status_activity_over);
        } else if(isStart) {
            parentImg.setAlpha(1F);
            rightLayout.setAlpha(1f);
            tvStatus.setText(R.string.status_activity_in_progress);
        } else if(noStart){
            parentImg.setAlpha(1F);
            rightLayout.setAlpha(1f);
            tvStatus.setText(String.format(ResourceHelper.getString(R.string.status_activity_not_start),
                    TimeFormatUtils.formatSecondsTimestamp(start)));
        } else {
            // An unknown status, such as 0, gets full opacity and empty text, so no status from a
            // reused row stays visible.
            parentImg.setAlpha(1F);
            rightLayout.setAlpha(1f);
            tvStatus.setText("");
        }
    }
}
