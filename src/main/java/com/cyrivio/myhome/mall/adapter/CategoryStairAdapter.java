/*
 * Renders the first-level category column with one row highlighted. The selected index is kept in
 * selectedPosition. Each bind compares the row's adapter position with it: a match gets a white
 * background and a side marker, and every other row gets a grey background and a bottom divider.
 * setSelectedPosition stores the new index and rebinds every row.
 */
package com.cyrivio.myhome.mall.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.MallClassStairBean;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.List;

/**
 * 功能描述：一级分类stair
 */
public class CategoryStairAdapter extends BaseQuickAdapter<MallClassStairBean, BaseViewHolder> {
    public CategoryStairAdapter(int layoutResId, List<MallClassStairBean> data) {
        super(layoutResId, data);
    }

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, MallClassStairBean item) {
        final TextView title = helper.getView(R.id.tvCategory);
        final View selectView = helper.getView(R.id.selectView);

        // A null or empty name skips setText and leaves the text view as it is.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tvCategory, item.getName());
        }

        // Posting waits until the title has been laid out; a fresh view read right away would
        // report a height of 0. When the heights differ, the marker is resized to 2 dp wide and
        // the title's height.
        title.post(new Runnable() {
            @Override
            public void run() {
                if (selectView.getHeight() != title.getHeight()) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dpToPx(mContext, 2), title.getHeight());
                    selectView.setLayoutParams(params);
                }
            }
        });

        int position = helper.getAdapterPosition();
        if (position == selectedPosition) {
            helper.itemView.setBackgroundColor(Color.WHITE);
            title.setTextColor(ContextCompat.getColor(mContext, R.color.home_item_title));
            helper.setVisible(R.id.bottomCategoryView,false);
            selectView.setVisibility(View.VISIBLE);
        } else {
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_category_mall_no_check));
            title.setTextColor(ContextCompat.getColor(mContext, R.color.home_item_content));
            helper.setVisible(R.id.bottomCategoryView,true);
            selectView.setVisibility(View.GONE);
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full refresh is used because both the old and the new selected rows must be rebound.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
