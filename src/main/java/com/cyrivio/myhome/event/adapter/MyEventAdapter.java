package com.cyrivio.myhome.event.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a.a.a_2;
import com.b.a.a.a.c_2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.event.bean.EventOrderBean;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;

import java.util.ArrayList;

/**
 * My events list: type 1 is a section tab carrying a title, and type 0 is an event card.
 */
public class MyEventAdapter extends a_2<EventOrderBean, c_2> {
    public MyEventAdapter( ArrayList<EventOrderBean> data) {
        super(data);
        a(1, R.layout.item_my_event_tab);
        a(0, R.layout.item_my_event);

    }

    @Override
    protected void a(c_2 holder, EventOrderBean data) {
        if (data.getItemType() == 1) {

            holder.a(R.id.tvEventTab, data.getTitle());

        } else if (data.getItemType() == 0) {
            ImageView ivItemEvent = holder.a(R.id.ivItemEvent);
            GlideImageLoader.loadImage(b_5,data.getSurfaceImage(),ivItemEvent);

            holder.a(R.id.tvItemEventTitle, data.getTitle());
            holder.a(R.id.tvItemEventTime, String.format(ResourceHelper.getString(R.string.text_event_time),
                    TimeFormatUtils.formatDateByMode(data.getShowTime(), 1)));
            holder.a(R.id.tvItemEventAddress, String.format(ResourceHelper.getString(R.string.text_event_address), data.getAddress()));
            // Statuses 0, 1 and 2 mirror the child-click actions: pay, view the proof, and open
            // image selection. Other statuses set neither the button nor the price here.
            int i = data.getStatus();
            // Only the unpaid status shows a price, formatted with text_price.
            if (i == 0) {
                holder.a(R.id.tvItemEventPrice,true);
                holder.a(R.id.tvItemEventPrice, String.format(ResourceHelper.getString(R.string.text_price),data.getPrice()));
                TextView textView=holder.a(R.id.btnItemEvent);
                textView.setText(R.string.btn_pay_now);
                textView.setTextColor(ResourceHelper.getColor(R.color.color_b1));
                textView.setBackgroundResource(R.drawable.bg_radius_solid_v1);
            } else if (i == 1) {
                holder.a(R.id.tvItemEventPrice,false);
                TextView textView=holder.a(R.id.btnItemEvent);
                textView.setText(R.string.btn_view_detail);
                textView.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
                textView.setBackgroundResource(R.drawable.bg_radius_stroke_b1);
            } else if (i == 2) {
                holder.a(R.id.tvItemEventPrice,false);
                TextView textView=holder.a(R.id.btnItemEvent);
                textView.setText(R.string.btn_dynamic_show);
                textView.setTextColor(ResourceHelper.getColor(R.color.color_b1));
                textView.setBackgroundResource(R.drawable.bg_radius_solid_v1);
            }
            holder.a(new int[]{R.id.btnItemEvent});

        }
    }
}
