/*
 * Renders presale rows in a shared selectable layout. Each bind sets the select icon from the item
 * flag and loads the first head image. It prefixes the title with a presale label image. It then
 * sets dimming and status text from the numeric status. Every branch sets alpha and text
 * explicitly so a recycled view never keeps another row's state.
 */
package com.cyrivio.myhome.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.PresaleItemBean;
import com.cyrivio.myhome.util.common.CenteredImageSpan;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;

import java.util.ArrayList;

public class PresaleItemAdapter extends BaseQuickAdapter<PresaleItemBean, BaseViewHolder>{

    public PresaleItemAdapter(ArrayList<PresaleItemBean> dataList) {
        super(R.layout.item_select_presale, dataList);
    }

    @Override
    public void convert(BaseViewHolder helper, PresaleItemBean item) {
    // Both branches set an icon so a reused view shows this item's selection and not the previous
    // row's.
    if (item.isSelected()){
        helper.setImageResource(R.id.ivItemSelect,R.mipmap.selected_icon);
    }else {
        helper.setImageResource(R.id.ivItemSelect,R.mipmap.selected_no_icon);
    }
        ImageView parentImg = (ImageView) helper.getView(R.id.ivItemSPImg);
        // With no head images the URL stays empty and is still styled and passed to the loader.
        String imgUrl = "";
        if(item.getHeadimgs() != null && item.getHeadimgs().size() > 0) {
            imgUrl = item.getHeadimgs().get(0);
        }
        GlideImageLoader.loadImage(mContext, ImageUrlUtils.applyImageStyle(imgUrl, 14), parentImg);
        // The label image is sized to 32 by 18 dp, converted to pixels for this context.
        helper.setText(R.id.tvItemSPTitle, CenteredImageSpan.buildImageText(3, R.mipmap.lab_presell,
                        DensityUtil.dpToPx(mContext, 32.0F), DensityUtil.dpToPx(mContext, 18.0F),
                        item.getProduct_name()));
        final View rightLayout = helper.getView(R.id.layoutSPRight);
        TextView tvStatus = (TextView) helper.getView(R.id.tvItemSPStatus);
        // The start time is taken through intValue, widened to long and later formatted as
        // seconds.
        final long start = item.getStart_time().intValue();
        final int status = item.getStatus();
        // Status 2 or 3 counts as over and 1 as in progress. Any other value, such as 0, falls
        // into the not-started branch, which shows the formatted start time.
        final boolean isEnd = status == 2 || status == 3;
        boolean isStart = status == 1;
        if(isEnd){
            // Ended rows are drawn at half opacity. The other branches reset opacity to 1 because
            // views are reused.
            parentImg.setAlpha(0.5F);
            rightLayout.setAlpha(0.5f);
            tvStatus.setText(R.string.status_activity_over);
        } else if(isStart) {
            parentImg.setAlpha(1F);
            rightLayout.setAlpha(1f);
            tvStatus.setText(R.string.status_activity_in_progress);
        } else {
            parentImg.setAlpha(1F);
            rightLayout.setAlpha(1f);
            tvStatus.setText(String.format(ResourceHelper.getString(R.string.status_activity_not_start),
                    TimeFormatUtils.formatSecondsTimestamp(start)));

        }
    }
}
