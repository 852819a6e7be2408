/*
 * Builds a fixed booking schedule, held by a lazily created singleton, for the seven days after
 * the moment the class loaded. Each day has a Chinese date label, an id, and three fixed time
 * slots whose ids derive from the day's id. findDay and findSlot look entries up by id and return
 * null when nothing matches. One static calendar set to GMT+8 is shared by the list building and
 * the date formatting.
 */
package com.cyrivio.myhome.manager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class ScheduleManager {

    private static ScheduleManager instance;

    /**
     * Created when the class loads, so it holds that moment; initDays reads this time before
     * formatDate moves the calendar.
     */
    private static GregorianCalendar calendar = new GregorianCalendar();

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized ScheduleManager getInstance() {
        if (instance == null) {
            instance = new ScheduleManager();
        }
        return instance;
    }

    protected ScheduleManager() {
        initDays();
    }

    /**
     * Field initializers run before the constructor body, so this list already exists when
     * initDays runs, even though it is declared below the constructor.
     */
    private List<ScheduleDay> days = new ArrayList<>();

    private void initDays() {
        // Fixing the zone makes the date fields come out in GMT+8, whatever zone the device uses.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        long currentTime = calendar.getTimeInMillis();

        for (int j = 1; j < 8; j++) {
            // j runs from 1 to 7, so today is skipped. The int product peaks at 7 × 86400000 =
            // 604800000, which is below the int limit.
            long nextTime = currentTime + j * 24 * 60 * 60 * 1000;
            String nextDate = formatDate(nextTime);
            // Ids follow j × 10: for j = 2 the day id is "20" and its slots are "21", "22" and
            // "23".
            ScheduleDay scheduleDay = new ScheduleDay(nextDate, (j * 10) + "");
            scheduleDay.addSlot(new TimeSlot(" 09:00-12:00", (j * 10 + 1) + "", (j * 10) + ""));
            scheduleDay.addSlot(new TimeSlot(" 12:00-14:00", (j * 10 + 2) + "", (j * 10) + ""));
            scheduleDay.addSlot(new TimeSlot(" 15:00-20:00", (j * 10 + 3) + "", (j * 10) + ""));
            days.add(scheduleDay);
        }
    }

    /**
     * Leaves the shared calendar set to the given timestamp as a side effect.
     */
    private String formatDate(long timestamp) {
        calendar.setTimeInMillis(timestamp);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1; the month and day are not zero-padded.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        StringBuilder builder = new StringBuilder(year + "");
        builder.append("-");
        builder.append(month);
        builder.append("-");
        builder.append(day);
        builder.append("(星期");
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and Sunday is written as 天.
        if (dayOfWeek == 1) {
            builder.append("天");
        } else if (dayOfWeek == 2) {
            builder.append("一");
        } else if (dayOfWeek == 3) {
            builder.append("二");
        } else if (dayOfWeek == 4) {
            builder.append("三");
        } else if (dayOfWeek == 5) {
            builder.append("四");
        } else if (dayOfWeek == 6) {
            builder.append("五");
        } else if (dayOfWeek == 7) {
            builder.append("六");
        }

        builder.append(")");

        return builder.toString();
    }

    public List<ScheduleDay> getDays() {
        return days;
    }

    /**
     * find day
     */
    public ScheduleDay findDay(String dayId) {
        for (ScheduleDay day : days) {
            if (day.getDayId().equals(dayId)) {
                return day;
            }
        }
        return null;
    }

    public static class ScheduleDay {

        private String date;
        private String dayId;
        private List<TimeSlot> slots = new ArrayList<>();

        public ScheduleDay(String date, String dayId) {
            this.date = date;
            this.dayId = dayId;
        }

        public String getDate() {
            return date;
        }

        public String getDayId() {
            return dayId;
        }

        public void addSlot(TimeSlot slot) {
            slots.add(slot);
        }

        public List<TimeSlot> getSlots() {
            return slots;
        }

        /**
         * find slot
         */
        public TimeSlot findSlot(String slotId) {
            for (TimeSlot slot : slots) {
                if (slot.getSlotId().equals(slotId)) {
                    return slot;
                }
            }

            return null;
        }
    }

    public static class TimeSlot {

        private String slotId;
        private String dayId;
        private String range;

        public TimeSlot(String range, String slotId, String dayId) {
            this.range = range;
            this.slotId = slotId;
            this.dayId = dayId;
        }

        public String getRange() {
            return range;
        }

        public String getSlotId() {
            return slotId;
        }
    }
}
