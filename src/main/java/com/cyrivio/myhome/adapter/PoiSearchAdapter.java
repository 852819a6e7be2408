package com.cyrivio.myhome.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.b.a.a.a.b_2;
import com.b.a.a.a.c_2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.PoiItemAdapterBean;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.List;

/**
 * List of places found by search, with a single-selection tick and a special "no location" row.
 */
public class PoiSearchAdapter extends b_2<PoiItemAdapterBean, c_2> {

    public PoiSearchAdapter(int layoutResId, List<PoiItemAdapterBean> data) {
        super(layoutResId, data);
    }

    /**
     * Keeps at most one item selected. Tapping the item that is already selected does nothing and
     * skips the full refresh.
     */
    public void selectItem(int position) {
        if (!c(position).isSelect()) {
            for (PoiItemAdapterBean poiItemAdapterBean : j()) {
                poiItemAdapterBean.setSelect(false);
            }
            c(position).setSelect(true);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void a(c_2 holder, PoiItemAdapterBean item) {
        TextView tvBrief = holder.a(R.id.tvBrief);
        TextView tvDetail = holder.a(R.id.tvDetail);
        ImageView ivSelect = holder.a(R.id.ivSelect);
        try {
            // poiItem is read before the check but only dereferenced in the normal branch, so the
            // "no location" row may carry a null poiItem.
            PoiItem poiItem = item.getPoiItem();
            if (item.isNullLocation()) {
                tvBrief.setVisibility(View.VISIBLE);
                tvBrief.setText("不显示位置");
                tvBrief.setTextColor(ContextCompat.getColor(b_5, R.color.main_tab_sel));
                tvDetail.setVisibility(View.GONE);
                // Both branches replace the layout params because rows are recycled. Without this,
                // a row would keep the other branch's margins: 0/13/0/16 dp versus 0/10/15/0 dp.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dpToPx(b_5, 0)
                        , DensityUtil.dpToPx(b_5, 13)
                        , 0
                        , DensityUtil.dpToPx(b_5, 16));
                tvBrief.setLayoutParams(params);
            } else {
                tvBrief.setTextColor(ContextCompat.getColor(b_5, R.color.home_item_title));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dpToPx(b_5, 0)
                        , DensityUtil.dpToPx(b_5, 10)
                        , DensityUtil.dpToPx(b_5, 15)
                        , 0);
                tvBrief.setLayoutParams(params);
                tvBrief.setText(poiItem.getTitle());
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(poiItem.getSnippet());
            }
            if (item.isSelect()) {
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                ivSelect.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch",e,"SearchPoiAdapter");
        }
    }
}
