package com.cyrivio.myhome.mall;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.mall.adapter.CalendarAdapter;
import com.cyrivio.myhome.mall.adapter.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 选择日期: a month calendar from this month on ("months", 2 if not given); a day of a month is
 * picked and goes back as "result" ({@code CalendarSelectDayClickListener}). The day given as "date"
 * (year-month-day, as {@link CalendarDay#getDate()} writes it) shows picked.
 */
public class CalendarSelectActivity extends BaseActivity {
    static final int WEEK = 7;

    CalendarAdapter calendarAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_calendar_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ((TextView) findViewById(R.id.title)).setText(R.string.title_calendar_select);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        String picked = getIntent().getStringExtra("date");
        int months = getIntent().getIntExtra("months", 2);
        calendarAdapter = new CalendarAdapter(buildDays(Calendar.getInstance(), months, picked));
        calendarAdapter.setOnItemClickListener(new CalendarSelectDayClickListener(this));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, WEEK);
        layoutManager.setSpanSizeLookup(new MonthTabSpans(calendarAdapter));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(calendarAdapter);
    }

    /** A month's tab takes the whole row, a day one column. */
    static final class MonthTabSpans extends GridLayoutManager.SpanSizeLookup {
        final CalendarAdapter adapter;

        MonthTabSpans(CalendarAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {
            return adapter.getItemViewType(position) == CalendarDay.TYPE_TAB ? WEEK : 1;
        }
    }

    /** For each month: its tab, blank cells up to its first weekday, then its days. */
    static ArrayList<CalendarDay> buildDays(Calendar start, int months, String picked) {
        ArrayList<CalendarDay> days = new ArrayList<>();
        Calendar month = (Calendar) start.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (int m = 0; m < months; m++) {
            int year = month.get(Calendar.YEAR);
            int monthIndex = month.get(Calendar.MONTH);
            days.add(new CalendarDay(monthIndex));
            int firstWeekday = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            for (int i = 0; i < firstWeekday; i++) {
                days.add(new CalendarDay());
            }
            int length = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= length; d++) {
                CalendarDay day = new CalendarDay(year, monthIndex, d, (firstWeekday + d - 1) % WEEK);
                day.setInCurrentMonth(true);
                day.setSelected(day.getDate().equals(picked));
                days.add(day);
            }
            month.add(Calendar.MONTH, 1);
        }
        return days;
    }
}
