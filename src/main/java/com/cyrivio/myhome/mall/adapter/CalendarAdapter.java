/*
 * Binds a mixed list of calendar month headers and day cells to a recycler view, choosing the row
 * layout from each CalendarDay's item type. Header rows show only the month name. Day rows show
 * the day number, a tip line and a style chosen from the item's in-month and selected flags. The
 * flags are read only at bind time, so a caller that changes selection must update the items and
 * then have the adapter redraw them.
 */
package com.cyrivio.myhome.mall.adapter;

import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CalendarAdapter extends BaseMultiItemQuickAdapter<CalendarDay, BaseViewHolder> {


    public CalendarAdapter(ArrayList<CalendarDay> list) {
        super(list);
        // The type keys 1 and 0 must match CalendarDay.TYPE_TAB and TYPE_DAY, which convert
        // compares against.
        addItemType(1, R.layout.item_calendar_tab);
        addItemType(0, R.layout.item_calendar);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarDay item) {
        if (item.getItemType() == CalendarDay.TYPE_TAB) {
            ((TextView) helper.getView(R.id.tvCalendarTab)).setText(item.getMonthName());
        } else if (item.getItemType() == CalendarDay.TYPE_DAY) {
            TextView day = (TextView) helper.getView(R.id.tvCalendarDay);
            TextView tip = (TextView) helper.getView(R.id.tvCalendarTip);
            // Day 0 marks a filler cell, for example one made by the no-argument constructor, and
            // renders blank.
            if (item.getDay() == 0) {
                day.setText("");
            } else {
                day.setText(item.getDay() + "");
            }

            // Every branch sets both background and text colour, because a recycled view would
            // otherwise keep the previous cell's selection styling.
            if (item.isInCurrentMonth()) {
                if (item.isSelected()) {
                    day.setBackgroundResource(R.drawable.bg_calendar_item);
                    day.setTextColor(ResourceHelper.getColor(R.color.white));
                } else {
                    day.setBackgroundResource(R.color.transparent);
                    day.setTextColor(ResourceHelper.getColor(R.color.regis_account_exist));
                }
            } else {
                day.setBackgroundResource(R.color.transparent);
                day.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
            }

            tip.setText(item.getTip());
        }

    }
}
