/*
 * Binds the my-events list, where type 1 items are section headings showing only a title and type
 * 0 items are event cards. Each card shows a cover image, title, formatted time, address and an
 * action button that depends on the order status. The button is registered as a child click, so
 * the adapter's child-click listener acts on it.
 */
package com.cyrivio.myhome.event.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.event.bean.EventOrderBean;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;

import java.util.ArrayList;

public class MyEventAdapter extends BaseMultiItemQuickAdapter<EventOrderBean, BaseViewHolder> {
    public MyEventAdapter( ArrayList<EventOrderBean> data) {
        super(data);
        addItemType(1, R.layout.item_my_event_tab);
        addItemType(0, R.layout.item_my_event);

    }

    @Override
    protected void convert(BaseViewHolder holder, EventOrderBean data) {
        if (data.getItemType() == 1) {

            holder.setText(R.id.tvEventTab, data.getTitle());

        } else if (data.getItemType() == 0) {
            ImageView ivItemEvent = holder.getView(R.id.ivItemEvent);
            GlideImageLoader.loadImage(mContext,data.getSurfaceImage(),ivItemEvent);

            holder.setText(R.id.tvItemEventTitle, data.getTitle());
            // Mode 1 of formatDateByMode gives the card's time text.
            holder.setText(R.id.tvItemEventTime, String.format(ResourceHelper.getString(R.string.text_event_time),
                    TimeFormatUtils.formatDateByMode(data.getShowTime(), 1)));
            holder.setText(R.id.tvItemEventAddress, String.format(ResourceHelper.getString(R.string.text_event_address), data.getAddress()));
            // Statuses 0, 1 and 2 mirror the child-click actions: pay, view the proof, and open
            // image selection. Other statuses hide both the button and the price.
            int status = data.getStatus();
            // setGone with true shows the button, so it appears only for statuses 0 to 2.
            holder.setGone(R.id.btnItemEvent, status >= 0 && status <= 2);
            // Only unpaid orders (status 0) show the price; every other branch hides it so a
            // recycled card does not keep an old price. Statuses 0 and 2 use the solid button
            // style, and status 1 uses the outlined one.
            if (status == 0) {
                holder.setGone(R.id.tvItemEventPrice,true);
                holder.setText(R.id.tvItemEventPrice, String.format(ResourceHelper.getString(R.string.text_price),data.getPrice()));
                TextView textView=holder.getView(R.id.btnItemEvent);
                textView.setText(R.string.btn_pay_now);
                textView.setTextColor(ResourceHelper.getColor(R.color.color_b1));
                textView.setBackgroundResource(R.drawable.bg_radius_solid_v1);
            } else if (status == 1) {
                holder.setGone(R.id.tvItemEventPrice,false);
                TextView textView=holder.getView(R.id.btnItemEvent);
                textView.setText(R.string.btn_view_detail);
                textView.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
                textView.setBackgroundResource(R.drawable.bg_radius_stroke_b1);
            } else if (status == 2) {
                holder.setGone(R.id.tvItemEventPrice,false);
                TextView textView=holder.getView(R.id.btnItemEvent);
                textView.setText(R.string.btn_dynamic_show);
                textView.setTextColor(ResourceHelper.getColor(R.color.color_b1));
                textView.setBackgroundResource(R.drawable.bg_radius_solid_v1);
            } else {
                holder.setGone(R.id.tvItemEventPrice,false);
            }
            holder.addOnClickListener(new int[]{R.id.btnItemEvent});

        }
    }
}
