/*
 * Pages through a list of past product events, inflating one card per position with the event's
 * title, status text, sold count and sell-out time. Each card is added to the container when
 * instantiated and removed when destroyed. The card view itself serves as the page key.
 */
package com.quariza.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quariza.entity.PastProductEventsEntity;
import com.cyrivio.myhome.R;

import java.util.List;

public class PastEventsPagerAdapter extends PagerAdapter {
    private Context context;
    private List<PastProductEventsEntity> events;

    public PastEventsPagerAdapter(Context context, List<PastProductEventsEntity> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public int getCount() {
        return this.events.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a root, so the container's addView assigns the layout params. The sold
        // count gets a unit suffix, so a count of 12 shows as 12件.
        View viewItem = LayoutInflater.from(this.context).inflate(R.layout.item_product_events_past_card, null);
        ((TextView)viewItem.findViewById(R.id.past_events_start_time)).setText(this.events.get(position).getTitle());
        ((TextView)viewItem.findViewById(R.id.past_events_status)).setText(this.events.get(position).getStatus_desc());
        ((TextView)viewItem.findViewById(R.id.past_events_num)).setText(this.events.get(position).getSold_num()+"件");
        ((TextView)viewItem.findViewById(R.id.past_events_time)).setText(this.events.get(position).getSell_out_time());
        container.addView(viewItem);
        return viewItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so an identity comparison is enough to match a
        // page to its key.
        return view == object;
    }
}
