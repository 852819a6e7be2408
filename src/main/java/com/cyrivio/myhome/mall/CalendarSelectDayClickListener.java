package com.cyrivio.myhome.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.mall.adapter.CalendarDay;

class CalendarSelectDayClickListener implements BaseQuickAdapter.OnItemClickListener {
    final CalendarSelectActivity activity;

    CalendarSelectDayClickListener(CalendarSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter parent, View view, int position) {
        // Only days inside the shown month can be picked. The pick returns as extra "result" with
        // RESULT_OK and closes the screen.
        CalendarDay day = (CalendarDay) activity.calendarAdapter.getItem(position);
        if (day.isInCurrentMonth()) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", day));
            activity.finish();
        }
    }
}
