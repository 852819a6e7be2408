/*
 * Binds a list of selectable shows made of a top row and show rows, choosing the layout from the
 * ShowItemBean item type. Both types get the selected or unselected check icon. Only show rows
 * load a cover image and fill in the title, the count and the already-shown label.
 */
package com.cyrivio.myhome.mall.adapter;

import android.widget.ImageView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.ShowItemBean;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShowSelectAdapter extends BaseMultiItemQuickAdapter<ShowItemBean, BaseViewHolder> {

    public ShowSelectAdapter(ArrayList<ShowItemBean> list) {
        super(list);
        // Type keys: 1 is the top row and 0 a show row. convert fills the cover and text views
        // only for type 0.
        addItemType(1, R.layout.item_show_select_top);
        addItemType(0, R.layout.item_show_select);
    }


    @Override
    public void convert(BaseViewHolder helper, ShowItemBean bean) {
        if (bean.isSelected()) {
            helper.setImageResource(R.id.ivItemShowSelect, R.mipmap.selected_icon);
        } else {
            helper.setImageResource(R.id.ivItemShowSelect, R.mipmap.selected_no_icon);
        }
        if (bean.getItemType() == 0) {
            ImageView cover = (ImageView) helper.getView(R.id.ivItemShow);

            // The placeholder fills the cell while the image loads, so a recycled row does not
            // keep showing the previous cover.
            com.bumptech.glide.Glide.with(mContext).load(bean.getUrl()).placeholder(R.drawable.bg_place_color)
                    .fitCenter().into(cover);

            if (bean.isbShowed()) {
                // setGone(true) shows the label, and false hides it as GONE.
                helper.setGone(R.id.tvItemShowed, true);
            } else {
                helper.setGone(R.id.tvItemShowed, false);
            }

            helper.setText(R.id.tvItemShowTitle, bean.getShowTitle());
            helper.setText(R.id.tvItemShowCount, String.format(ResourceHelper.getString(R.string.text_show_count), bean.getShowNum()));
        }
    }
}
