/*
 * Holds one selectable option in a booking picker, which may be a time slot, a party size or a
 * date, with type telling which fields apply. Setters return the bean so a caller can chain them.
 * setNumber and setDateStr also switch type, while setTimeStart, setDateStart and setType leave it
 * as it is, so a time option stays TYPE_TIME only by default.
 */
package com.cyrivio.myhome.shop.bean;

import com.cyrivio.myhome.util.common.TimeFormatUtils;

public class BookStationBean {
    public final static int TYPE_TIME = 0;
    public final static int TYPE_NUMBER = 1;
    public final static int TYPE_DATE = 2;

    private boolean bSelected;
    private boolean bInvalid;

    /**
     * Defaults to TYPE_TIME, so a bean built only with setTimeStart is treated as a time slot
     * without a call to setType.
     */
    private int type = TYPE_TIME;

    private String dateStr;
    private long dateStart;

    private int number;

    private int timeStart;

    public BookStationBean setType(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    public BookStationBean setNumber(int number) {
        this.type = TYPE_NUMBER;

        this.number = number;
        return this;
    }

    public int getNumber() {
        return number;
    }

    public String getNumberStr() {
        return number + "人";
    }

    public BookStationBean setSelected(boolean selected) {
        bSelected = selected;
        return this;
    }

    public boolean isSelected() {
        return bSelected;
    }

    /**
     * Returns void unlike the other setters, so it has to be the last call in a chain.
     */
    public void setInvalid(boolean invalid) {
        bInvalid = invalid;
    }

    public boolean isInvalid() {
        return bInvalid;
    }

    public BookStationBean setDateStr(String dateStr) {
        this.type = TYPE_DATE;

        this.dateStr = dateStr;
        return this;
    }

    public String getDateStr() {
        return dateStr;
    }

    public BookStationBean setDateStart(long dateStart) {
        this.dateStart = dateStart;
        return this;
    }

    public long getDateStart() {
        return dateStart;
    }

    public BookStationBean setTimeStart(int timeSeconds){
        this.timeStart = timeSeconds;
        return this;
    }

    public int getTimeStart(){
        return timeStart;
    }

    public String getTimeStr(){
        return TimeFormatUtils.formatHourMinute(timeStart);
    }

    public String getTimeRange(){
        return TimeFormatUtils.formatTimeSlot(timeStart);
    }
}
