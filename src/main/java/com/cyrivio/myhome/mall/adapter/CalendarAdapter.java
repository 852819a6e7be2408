package com.cyrivio.myhome.mall.adapter;

import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

import com.b.a.a.a.a_2;
import com.b.a.a.a.c_2;

/**
 * Rows are month tabs (CalendarDay.TYPE_TAB, 1) or day cells (TYPE_DAY, 0). The codes in the
 * constructor must match those constants.
 */
public class CalendarAdapter extends a_2<CalendarDay, c_2> {


    public CalendarAdapter(ArrayList<CalendarDay> list) {
        super(list);
        a(1, R.layout.item_calendar_tab);
        a(0, R.layout.item_calendar);
    }

    @Override
    protected void a(c_2 helper, CalendarDay item) {
        if (item.getItemType() == CalendarDay.TYPE_TAB) {
            ((TextView) helper.a(R.id.tvCalendarTab)).setText(item.getMonthName());
        } else if (item.getItemType() == CalendarDay.TYPE_DAY) {
            TextView day = (TextView) helper.a(R.id.tvCalendarDay);
            TextView tip = (TextView) helper.a(R.id.tvCalendarTip);
            // Day 0 marks a blank padding cell, so it shows no number.
            if (item.getDay() == 0) {
                day.setText("");
            } else {
                day.setText(item.getDay() + "");
            }

            // Days outside the current month always use the muted colour, even when they are
            // selected.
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
