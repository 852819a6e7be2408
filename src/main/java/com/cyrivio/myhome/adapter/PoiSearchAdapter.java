/*
 * Binds one row of a place search result list and tracks which row is picked. The list can include
 * a special "no location" entry. That entry shows a single highlighted line with no detail line.
 * Every other row shows the title and snippet of its map-service `PoiItem`. `selectItem` changes
 * the selection flags on the beans and redraws the list, and `convert` then shows the check icon
 * on whichever bean is flagged.
 */
package com.cyrivio.myhome.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.PoiItemAdapterBean;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.List;

public class PoiSearchAdapter extends BaseQuickAdapter<PoiItemAdapterBean, BaseViewHolder> {

    public PoiSearchAdapter(int layoutResId, List<PoiItemAdapterBean> data) {
        super(layoutResId, data);
    }

    public void selectItem(int position) {
        // Tapping the row that is already selected does nothing, which avoids a needless full
        // redraw.
        if (!getItem(position).isSelect()) {
            // Every flag is cleared before one is set, so after this call exactly one bean in the
            // data is selected.
            for (PoiItemAdapterBean poiItemAdapterBean : getData()) {
                poiItemAdapterBean.setSelect(false);
            }
            getItem(position).setSelect(true);
            // A full refresh is used because the row that was selected before may be anywhere in
            // the list, and it has to hide its check icon too.
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, PoiItemAdapterBean item) {
        TextView tvBrief = holder.getView(R.id.tvBrief);
        TextView tvDetail = holder.getView(R.id.tvDetail);
        ImageView ivSelect = holder.getView(R.id.ivSelect);
        try {
            PoiItem poiItem = item.getPoiItem();
            // In this branch the `PoiItem` is never dereferenced. The margins here are 13 dp top
            // and 16 dp bottom. The normal branch uses 10 dp top and 15 dp end instead.
            if (item.isNullLocation()) {
                tvBrief.setVisibility(View.VISIBLE);
                tvBrief.setText("不显示位置");
                tvBrief.setTextColor(ContextCompat.getColor(mContext, R.color.main_tab_sel));
                tvDetail.setVisibility(View.GONE);
                // Fresh params replace those from the XML layout, so any RelativeLayout rules set
                // there no longer apply to this view.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dpToPx(mContext, 0)
                        , DensityUtil.dpToPx(mContext, 13)
                        , 0
                        , DensityUtil.dpToPx(mContext, 16));
                tvBrief.setLayoutParams(params);
            } else {
                // Both branches set colour, margins and detail visibility because rows are
                // recycled and would otherwise keep the other branch's state.
                tvBrief.setTextColor(ContextCompat.getColor(mContext, R.color.home_item_title));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dpToPx(mContext, 0)
                        , DensityUtil.dpToPx(mContext, 10)
                        , DensityUtil.dpToPx(mContext, 15)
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
