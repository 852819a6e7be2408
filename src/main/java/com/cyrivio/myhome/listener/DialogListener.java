package com.cyrivio.myhome.listener;

import com.cyrivio.myhome.api.ScheduleCalendar;

/**
 * Confirm passes a ScheduleDay; cancel passes a ScheduleSlot instead.
 */
public interface DialogListener {
    void onDialogConfirm(ScheduleCalendar.ScheduleDay boxId);

    void onDialogCancel(ScheduleCalendar.ScheduleSlot schedule);
}
