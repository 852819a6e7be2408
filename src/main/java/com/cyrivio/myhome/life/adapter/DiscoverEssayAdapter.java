package com.cyrivio.myhome.life.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.DiscoverEssayBean;
import com.cyrivio.myhome.util.common.GlideImageLoader;

import java.util.ArrayList;

/**
 * Each row shows one essay: a cover image loaded from getEssayUrl() and a title from
 * getEssayTitle().
 */
public class DiscoverEssayAdapter extends BaseQuickAdapter<DiscoverEssayBean, BaseViewHolder> {

    public DiscoverEssayAdapter(int layoutResId, ArrayList<DiscoverEssayBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverEssayBean item) {
        ImageView essayUrl = helper.getView(R.id.ivDEssay2);
        GlideImageLoader.loadImage(mContext, item.getEssayUrl(), essayUrl);
        helper.setText(R.id.tvDETitle2, item.getEssayTitle());

        // The divider is optional in the layout, so a missing view is skipped.
        View dividingLine = helper.getView(R.id.dividingLine);
        if (dividingLine != null) {
            // Only the row whose position equals getData().size() - 1 hides the divider; every other row
            // sets it visible again, so a reused row never keeps a hidden one.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                dividingLine.setVisibility(View.GONE);
            } else {
                dividingLine.setVisibility(View.VISIBLE);
            }
        }
    }

}
