/*
 * Holds one entry of the calendar list: either a month header built from a month number alone, or
 * a day cell with year, zero-based month, day and weekday index. The constructor fixes the item
 * type, which decides the layout CalendarAdapter uses. The in-month flag, selected flag and tip
 * are set afterwards by the code that fills the grid. Date strings are built on demand from the
 * stored numbers.
 */
package com.cyrivio.myhome.mall.adapter;

import com.cyrivio.myhome.util.common.TimeFormatUtils;

import java.io.Serializable;

/****
 * 日历 日期
 */

public class CalendarDay implements com.chad.library.adapter.base.entity.MultiItemEntity, Serializable {
    /**
     * These values are the keys registered with addItemType in CalendarAdapter.
     */
    public static final int TYPE_TAB = 1;
    public static final int TYPE_DAY = 0;

    private int year;
    private int month;
    private int day;
    private int weekIndex;
    private boolean inCurrentMonth;//是否在当月内的日期
    private boolean selected;//是否选中
    private int itemType = TYPE_DAY;
    private String tip;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Header constructor: only the month is kept, while year and day stay 0.
     */
    public CalendarDay(int month) {
        this.itemType = TYPE_TAB;
        this.month = month;
        this.inCurrentMonth = false;
    }

    /**
     * Month is zero-based, so 0 gives the first month name and 11 the last. Any other value gives
     * an empty string.
     */
    public String getMonthName() {
        String name;
        switch (month) {
            case 0:
                name = "一月";
                break;
            case 1:
                name = "二月";
                break;
            case 2:
                name = "三月";
                break;
            case 3:
                name = "四月";
                break;
            case 4:
                name = "五月";
                break;
            case 5:
                name = "六月";
                break;
            case 6:
                name = "七月";
                break;
            case 7:
                name = "八月";
                break;
            case 8:
                name = "九月";
                break;
            case 9:
                name = "十月";
                break;
            case 10:
                name = "十一月";
                break;
            case 11:
                name = "十二月";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * Produces a day cell with day 0, which CalendarAdapter draws as an empty placeholder.
     */
    public CalendarDay() {
        this.itemType = TYPE_DAY;
    }

    public CalendarDay(int year, int month, int day, int weekIndex) {
        this.itemType = TYPE_DAY;
        this.year = year;
        this.month = month;
        this.day = day;
        this.weekIndex = weekIndex;
    }

    public int getDay() {
        return day;
    }

    public String getWeekName() {
        return TimeFormatUtils.getWeekdayName(weekIndex);
    }

    /**
     * Adds 1 to the zero-based month and pads nothing: year Y, month 0, day 5 gives "Y-1-5",
     * followed by a space and the weekday name.
     */
    public String getDateTime() {
        return this.year + "-" + (month + 1) + "-" + day + " " + getWeekName();
    }

    public String getDate() {
        return this.year + "-" + (month + 1) + "-" + day;
    }

    public void setInCurrentMonth(boolean inCurrentMonth) {
        this.inCurrentMonth = inCurrentMonth;
    }

    public boolean isInCurrentMonth() {
        return inCurrentMonth;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}
