/*
 * Binds each ShowItemBean into a row with an image, an action button, a title and a count. The
 * layout is chosen by the caller but must hold ivItemShow, btnItemShow, tvItemShowTitle and
 * tvItemShowCount.
 */
package com.cyrivio.myhome.mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.ShowItemBean;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class ShowItemAdapter extends BaseQuickAdapter<ShowItemBean, BaseViewHolder> {

    public ShowItemAdapter(int layoutId, ArrayList<ShowItemBean> datas) {
        super(layoutId, datas);
    }

    @Override
    public void convert(BaseViewHolder holder, ShowItemBean item) {
        ImageView imageView = holder.getView(R.id.ivItemShow);
        // Glide draws bg_place_color until the URL loads, then scales the image to fit inside the
        // view.
        com.bumptech.glide.Glide.with(mContext)
                .load(item.getUrl())
                .placeholder(R.drawable.bg_place_color)
                .fitCenter()
                .into(imageView);
        // The button label is picked from two string resources by isbShowed(), and both branches
        // set it because rows are recycled.
        if (item.isbShowed()) {
            holder.setText(R.id.btnItemShow, R.string.btn_show_again);
        } else {
            holder.setText(R.id.btnItemShow, R.string.btn_dynamic_show);
        }
        holder.setText(R.id.tvItemShowTitle, item.getShowTitle());
        // The count is placed into the text_show_count format string taken from resources.
        holder.setText(R.id.tvItemShowCount, String.format(
                ResourceHelper.getString(R.string.text_show_count),
                item.getShowNum()));
    }
}
