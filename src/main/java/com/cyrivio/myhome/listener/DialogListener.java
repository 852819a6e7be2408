/*
 * Callbacks a dialog fires: confirm passes a schedule day, and cancel passes a time slot.
 */
package com.cyrivio.myhome.listener;

import com.cyrivio.myhome.manager.ScheduleManager;

public interface DialogListener {
    void onDialogConfirm(ScheduleManager.ScheduleDay boxId);

    void onDialogCancel(ScheduleManager.TimeSlot schedule);
}
