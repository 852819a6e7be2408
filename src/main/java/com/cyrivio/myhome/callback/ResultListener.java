/*
 * Delivers either a picked schedule day or a picked time slot.
 */
package com.cyrivio.myhome.callback;

import com.cyrivio.myhome.manager.ScheduleManager;

public interface ResultListener {

    void onResultA(ScheduleManager.ScheduleDay data);

    void onResultB(ScheduleManager.TimeSlot data);
}
