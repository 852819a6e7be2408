package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.mall.adapter.CalendarDay;

class CalendarSelectActivity$1 implements BaseQuickAdapter.OnItemClickListener {
    final CalendarSelectActivity this$0;

    CalendarSelectActivity$1(CalendarSelectActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(BaseQuickAdapter parent, View view, int position) {
        // Only days inside the shown month can be picked. The pick returns as extra "result" with
        // code -1 (RESULT_OK) and closes the screen.
        CalendarDay day = (CalendarDay) this.this$0.calendarAdapter.getItem(position);
        if (day.isInCurrentMonth()) {
            this.this$0.setResult(-1, new Intent().putExtra("result", day));
            this.this$0.finish();
        }
    }
}
