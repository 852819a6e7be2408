/*
 * Binds a category side menu where one row at a time is highlighted. The selected row gets a white
 * background, a visible side marker and the title colour. Other rows get the checked-background
 * colour and a bottom divider. Selection is tracked both by position and by text, and changing it
 * redraws the whole list.
 */
package com.cyrivio.myhome.shop.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.shop.bean.CategoryBean;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
    public CategoryAdapter(int layoutResId, List<CategoryBean> data) {
        super(layoutResId, data);
    }

    private int selectedPosition = 0;

    @Override
    protected void convert(final BaseViewHolder helper, CategoryBean item) {
        TextView viewById = (TextView) helper.getView(R.id.tvCartCount);
        // The count badge is hidden at zero; a count of 3 shows the badge with the text 3.
        if (item.getCount() == 0) {
            viewById.setVisibility(View.GONE);
        } else {
            viewById.setVisibility(View.VISIBLE);
        }
        viewById.setText(item.getCount() + "");

        final TextView tvCategory = (TextView) helper.getView(R.id.tvCategory);
        tvCategory.setText(item.getText());
        // Posted so that it runs after layout, when tvCategory has a real height. The marker is
        // then resized to 2 dp wide and as tall as the text, but only when the heights differ.
        tvCategory.post(new Runnable() {
            @Override
            public void run() {
                View selectView = helper.getView(R.id.selectView);
                if (selectView.getHeight() != tvCategory.getHeight()) {
                    selectView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dpToPx(CategoryAdapter.this.mContext, 2.0F), tvCategory.getHeight()));
                }
            }
        });

        if (helper.getAdapterPosition() == selectedPosition) {
            helper.itemView.setBackgroundColor(Color.WHITE);
            helper.setVisible(R.id.selectView, true);
            tvCategory.setTextColor(ContextCompat.getColor(mContext, R.color.home_item_title));
            helper.setVisible(R.id.bottomCategoryView, false);
        } else {
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_category_checked));
            tvCategory.setTextColor(ContextCompat.getColor(mContext, R.color.home_item_content));
            helper.setVisible(R.id.selectView, false);
            helper.setVisible(R.id.bottomCategoryView, true);
        }
    }

    /**
     * Throws if position is outside the data list. Also records the row's text so that
     * selectByText can skip a repeat.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        selectedText = ((CategoryBean) getData().get(position)).getText();
        notifyDataSetChanged();
    }

    public String selectedText;

    /**
     * Does nothing if text is already selected or matches no row. Only the first matching row is
     * chosen, and text must not be null because equals is called on it.
     */
    public void selectByText(String text) {
        if (text.equals(selectedText)) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            if (((CategoryBean) getData().get(i)).getText().equals(text)) {
                selectPosition(i);
                break;
            }
        }
    }
}
