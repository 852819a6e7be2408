/*
 * Turns millisecond or second timestamps and "yyyy-MM-dd HH:mm:ss" strings into display text. The
 * outputs include relative labels such as 刚刚 and 昨天, durations, countdowns, clock ranges and
 * Chinese month-day forms, and a few methods run date checks. Many methods write a time into one
 * shared static GregorianCalendar and then read its fields, so those fields follow the device's
 * default time zone. Date strings are cut at fixed character positions only when their length is
 * 19. Parse errors inside try blocks are sent to ErrorReporter and replaced by a fallback value.
 * Two methods read stored state: a saved tip time through SpUtils2, and configured start and end
 * times through AppSettingsHelper.
 */
package com.cyrivio.myhome.util.common;

import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间格式化工具类
 */
public class TimeFormatUtils {

    /**
     * Shared calendar reused by many static methods. Each of them sets its time before reading
     * fields, and a later call overwrites whatever an earlier one left. getTodayDate,
     * formatDateWithWeekday and formatFullDateTime declare their own local Calendar instead.
     */
    private static GregorianCalendar calendar = new GregorianCalendar();

    /**
     * 格式化相对日期
     * 将日期字符串转换为相对时间描述
     *
     * @param date 日期字符串 格式：yyyy-MM-dd HH:mm:ss
     * @param isWithTime 是否显示时间 true：显示时间 false：只显示日期
     * @return 相对时间字符串
     */
    public static String formatRelativeDate(String date, boolean isWithTime) {
        // An input that is not 19 characters long, or that matches no branch below, is returned
        // unchanged.
        String result = date;
        if (!ValidationUtils.isNotNullOrPlaceholder(date)) {
            return "";
        }

        // The fields are read by position, so "yyyy-MM-dd HH:mm:ss" is assumed. A non-digit in any
        // slot throws NumberFormatException, which is caught below and leaves the original string
        // as the result.
        if (date.length() == 19) {
            try {
                // 解析日期
                int year = Integer.parseInt(date.substring(0, 4));
                // Calendar months are zero-based, so "05" becomes 4.
                int month = Integer.parseInt(date.substring(5, 7)) - 1;
                int day = Integer.parseInt(date.substring(8, 10));
                String hourStr = date.substring(11, 13);
                int hour = Integer.parseInt(hourStr);
                String minStr = date.substring(14, 16);
                int min = Integer.parseInt(minStr);
                int sec = Integer.parseInt(date.substring(17, 19));

                calendar.set(year, month, day, hour, min, sec);
                long stamp = System.currentTimeMillis();
                // Milliseconds from the input moment to now. The value is positive for past inputs
                // and negative for future ones.
                long delt = stamp - calendar.getTimeInMillis();

                // 获取当前时间
                calendar.setTimeInMillis(stamp);
                int currentSec = calendar.get(GregorianCalendar.SECOND);
                int currentMin = calendar.get(GregorianCalendar.MINUTE);
                int currentHour = calendar.get(GregorianCalendar.HOUR_OF_DAY);
                int currentDay = calendar.get(GregorianCalendar.DATE);
                int currentYear = calendar.get(GregorianCalendar.YEAR);

                // 未来时间返回精确到分钟的日期
                if (delt < -1000) {
                    return date.substring(0, 16);
                }

                // 1分钟内
                if (delt < 60 * 1000L) {
                    return "刚刚";
                }

                // 1小时内
                if (delt < 60 * 60 * 1000L && currentDay - day == 0) {
                    // Whole minutes, rounded down: 45 min 50 s gives "45分钟前".
                    return delt / (60 * 1000L) + "分钟前";
                }

                // 今天内
                if (delt < 24 * 60 * 60 * 1000L && currentDay - day == 0) {
                    return delt / (60 * 60 * 1000L) + "小时前";
                }

                // 昨天
                if (((delt / 1000L - currentHour * 3600 - currentMin * 60 - currentSec) < 24 * 60 * 60)) {
                    return isWithTime ? ("昨天 " + hourStr + ":" + minStr) : "昨天";
                }

                // 前天
                if (((delt / 1000L - currentHour * 3600 - currentMin * 60 - currentSec) < 2 * 24 * 60 * 60)) {
                    return isWithTime ? ("前天 " + hourStr + ":" + minStr) : "前天";
                }

                // 今年内
                if (currentYear - year == 0) {
                    // An input from this calendar year shows "MM-dd HH:mm" with time, or "MM-dd"
                    // without.
                    return isWithTime ? date.substring(5, 16) : date.substring(5, 10);
                }

                // 跨年
                if (currentYear - year > 0) {
                    return isWithTime ? date.substring(0, 16) : date.substring(0, 10);
                }
            } catch (Exception e) {
                ErrorReporter.reportException("catch", e);
            }
        }

        return result;
    }

    /**
     * 格式化为最近时间
     *
     * @param stamp 时间戳（毫秒）
     * @return 相对时间字符串
     */
    public static String formatRecentTime(long stamp) {
        // The stamp here is in milliseconds, unlike most later methods, which take seconds.
        calendar.setTimeInMillis(stamp);
        int min = calendar.get(GregorianCalendar.MINUTE);
        int hour = calendar.get(GregorianCalendar.HOUR_OF_DAY);
        int day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
        int month = calendar.get(GregorianCalendar.MONTH) + 1;
        int year = calendar.get(GregorianCalendar.YEAR);

        long current = System.currentTimeMillis();
        calendar.setTimeInMillis(current);
        int sec = calendar.get(GregorianCalendar.SECOND);
        int min_ = calendar.get(GregorianCalendar.MINUTE);
        int hour_ = calendar.get(GregorianCalendar.HOUR_OF_DAY);

        // Seconds from the stamp back to today's midnight. A negative value means the stamp lies
        // today or later. Example: now 09:00:00 and stamp 20:00:00 the previous day gives 46800 −
        // 32400 = 14400, so the result is 昨天.
        long delt = (current - stamp) / 1000L - hour_ * 3600 - min_ * 60 - sec;

        if (delt < 0) {
            // Today or future stamps show the stamp's own zero-padded clock time, such as "07:05".
            return padZero(hour) + ":" + padZero(min);
        }

        if (delt < 24 * 60 * 60) {
            return "昨天";
        } else if (delt < 2 * 24 * 60 * 60) {
            return "前天";
        } else {
            // Older stamps show a full date with month and day padded, such as year + "-03-07".
            return year + "-" + padZero(month) + "-" + padZero(day);
        }
    }

    /**
     * 补零
     *
     * @param value 数字
     * @return 补零后的字符串
     */
    public static String padZero(int value) {
        // Values below 10 get one leading zero: 7 gives "07" and 12 gives "12".
        return value < 10 ? ("0" + value) : ("" + value);
    }

    /**
     * 补零（长整型）
     *
     * @param value 数字
     * @return 补零后的字符串
     */
    public static String padZero(long value) {
        return value < 10 ? ("0" + value) : ("" + value);
    }

    /**
     * 格式化时长
     *
     * @param seconds 秒数
     * @return 格式化后的时长字符串
     */
    public static String formatDuration(int seconds) {
        // The comparisons are strict. Exactly 86400 s falls to the hour branch and shows 24 hours,
        // and exactly 3600 s falls to the minute branch and shows 60 minutes.
        if (seconds > 24 * 60 * 60) {
            // Each unit is taken off in turn. Example: 90061 gives 1 day, 3600 left, 1 hour, 61
            // left, 1 minute and 1 second.
            int days = seconds / (24 * 60 * 60);
            int left = seconds - days * (24 * 60 * 60);
            int hour = left / 3600;
            left = left - hour * 3600;
            int min = left / 60;
            left = left - min * 60;
            int sec = left;
            return days + " 天 " + hour + " 时 " + min + " 分 " + sec + " 秒";
        } else if (seconds > 3600) {
            int hour = seconds / 3600;
            int left = seconds - hour * 3600;
            int min = left / 60;
            left = left - min * 60;
            int sec = left;
            return hour + " 时" + min + " 分 " + sec + " 秒";
        } else if (seconds > 60) {
            int min = seconds / 60;
            int sec = seconds - min * 60;
            return min + " 分 " + sec + " 秒";
        } else {
            // Up to 60 seconds, the minute part is always shown as 0.
            return "0 分 " + seconds + " 秒";
        }
    }

    /**
     * 获取今天的日期字符串
     *
     * @return 日期字符串 格式：yyyy-MM-dd
     */
    public static String getTodayDate() {
        // Formatted in the default time zone, for example "yyyy-MM-dd" of the current day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return df.format(calendar.getTime());
    }

    /**
     * 判断是否显示微信授权提示
     *
     * @return true：显示提示 false：不显示
     */
    public static boolean shouldShowWxAuthTip() {
        // The saved time of the last tip, in milliseconds. When nothing is stored the default 0 is
        // used, which lies in a much earlier year, so the checks below return true.
        Long showTime = (Long) SpUtils2.getValue(WhApplication.getContext(), "wx_auth_tip", 0l);
        boolean result = true;

        calendar.setTimeInMillis(showTime);
        int time0 = calendar.get(GregorianCalendar.DAY_OF_MONTH);
        int time04 = calendar.get(GregorianCalendar.MONTH);
        int time1 = calendar.get(GregorianCalendar.YEAR);

        calendar.setTimeInMillis(System.currentTimeMillis());
        int day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
        int month = calendar.get(GregorianCalendar.MONTH);
        int year = calendar.get(GregorianCalendar.YEAR);

        // The tip is due about once a month. A stored day of the 15th with today the 10th of the
        // next month gives false, and the 16th gives true. A day past the 27th always qualifies,
        // so months shorter than the stored day still show it.
        if (year == time1) {
            // 同年同月不显示
            if (month == time04) {
                return false;
            }
            // Two or more months later in the same year falls through to result and shows the tip.
            if (month - time04 == 1) {
                return day > time0 || day > 27;
            }
        } else if (year - time1 == 1) {
            // 上次提示在去年十二月
            if (time04 == 11) {
                // A tip shown in December is handled the same way across the new year: any month
                // after January shows it, and in January the day rule above applies.
                return month > 0 || day > time0 || day > 27;
            } else {
                return true;
            }
        }

        // Also reached when the stored year is two or more years back, or later than the current
        // year.
        return result;
    }

    /**
     * 判断当前时间是否在配置的开始时间之前或结束时间之后
     *
     * @return true：早于开始时间或晚于结束时间 false：在开始与结束时间之间，或配置无效
     */
    public static boolean isWithinConfiguredHours() {
        // The result is true only when the current time lies outside the configured window. The
        // bounds themselves count as inside.
        calendar.setTimeInMillis(System.currentTimeMillis());

        int hour = calendar.get(GregorianCalendar.HOUR_OF_DAY);
        int minute = calendar.get(GregorianCalendar.MINUTE);

        String startTime = AppSettingsHelper.getStartTime();
        String endTime = AppSettingsHelper.getEndTime();

        if (!ValidationUtils.isNotNullOrPlaceholder(startTime) || !ValidationUtils.isNotNullOrPlaceholder(endTime)) {
            return false;
        }

        // Settings are expected as "H:mm" or just "H". A missing minute part stays 0, as set by
        // the defaults below.
        String[] startParts = startTime.split(":");
        String[] endParts = endTime.split(":");

        int[] startTime2 = {0, 0};
        // The end default of 24:00 applies only to the minute part. The hour is always replaced by
        // the parsed end value.
        int[] endTime2 = {24, 0};

        try {
            if (startParts.length > 1) {
                startTime2[0] = Integer.parseInt(startParts[0]);
                startTime2[1] = Integer.parseInt(startParts[1]);
            } else {
                if (startTime2.length > 0) {
                    startTime2[0] = Integer.parseInt(startParts[0]);
                }
            }

            if (endParts.length > 1) {
                endTime2[0] = Integer.parseInt(endParts[0]);
                endTime2[1] = Integer.parseInt(endParts[1]);
            } else {
                if (startTime2.length > 0) {
                    endTime2[0] = Integer.parseInt(endParts[0]);
                }
            }
        } catch (Exception e) {
            // A non-numeric part such as "8h" is reported and treated as inside the window.
            ErrorReporter.reportException("catch", e);
            return false;
        }

        // Example with window "08:30" to "22:00": 08:29 gives true here, 08:30 and 22:00 both give
        // false, and 22:01 gives true in the end check.
        if (hour < startTime2[0] || (hour == startTime2[0] && minute < startTime2[1])) {
            return true;
        }

        if (hour > endTime2[0] || (hour == endTime2[0] && minute > endTime2[1])) {
            return true;
        }

        return false;
    }

    /**
     * 根据模式格式化日期
     *
     * @param date 日期字符串 格式：yyyy-MM-dd HH:mm:ss
     * @param mode 格式化模式
     *             1: MM-dd HH:mm
     *             2: M.d
     *             3: HH:mm
     * @return 格式化后的日期字符串
     */
    public static String formatDateByMode(String date, int mode) {
        // An input that is not 19 characters long, or any mode other than 1 to 3, returns the
        // string unchanged.
        String result = date;

        if (!ValidationUtils.isNotNullOrPlaceholder(date)) {
            return "";
        }

        if (date.length() == 19) {
            if (mode == 1) {
                result = date.substring(5, 16);
            } else if (mode == 2) {
                // Leading zeros are dropped from month and day, so "05" and "09" become "5.9".
                String temp_ = date.substring(5, 7);
                if (temp_.startsWith("0")) {
                    temp_ = temp_.substring(1);
                }

                String temp2_ = date.substring(8, 10);
                if (temp2_.startsWith("0")) {
                    temp2_ = temp2_.substring(1);
                }
                result = temp_ + "." + temp2_;
            } else if (mode == 3) {
                result = date.substring(11, 16);
            }
        }

        return result;
    }

    /**
     * 比较两个日期时间
     *
     * @param timeStart 开始时间
     * @param timeEnd 结束时间
     * @return true：开始时间早于结束时间 false：开始时间晚于或等于结束时间，或时间无效
     */
    public static boolean isBeforeDateTime(String timeStart, String timeEnd) {
        // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
        // over instead of failing.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean starTimeIsEarly = false;

        try {
            if (ValidationUtils.isNotNullOrPlaceholder(timeStart) && ValidationUtils.isNotNullOrPlaceholder(timeEnd)) {
                Date starTime = simpleDateFormat.parse(timeStart);
                Date endTime = simpleDateFormat.parse(timeEnd);
                // The comparison is strict, so equal times give false. A parse failure is caught
                // below and also gives false.
                if (starTime.before(endTime)) {
                    starTimeIsEarly = true;
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }

        return starTimeIsEarly;
    }

    /**
     * Whether a post shows an event as lived: it was published after the event began (both
     * "yyyy-MM-dd HH:mm:ss"; blank or unparseable input gives false).
     */
    public static boolean isBindDynamic(String publishTime, String beginTime) {
        return isBeforeDateTime(beginTime, publishTime);
    }

    /**
     * 获取指定月份的天数
     *
     * @param year 年份
     * @param month 月份（0-11）
     * @return 天数
     */
    public static int getDaysInMonth(int year, int month) {
        // The month uses Calendar's zero-based constants, so 1 means February. Values outside 0 to
        // 11 return -1.
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                return isLeapYear(year) ? 29 : 28;
            default:
                return -1;
        }
    }

    /**
     * 判断是否为闰年
     *
     * @param year 年份
     * @return true：闰年 false：平年
     */
    public static boolean isLeapYear(int year) {
        // Divisible by 4 but not by 100, or divisible by 400: 100 is not a leap year, but 400 is.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * 格式化日期并添加星期几
     *
     * @param date 日期字符串 格式：yyyy-MM-dd HH:mm:ss
     * @return 格式化后的日期字符串 格式：yyyy-MM-dd 星期几 HH:mm
     */
    public static String formatDateWithWeekday(String date) {
        String result = "";

        if (ValidationUtils.isNotNullOrPlaceholder(date) && date.length() == 19) {
            String week = "";
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                // The weekday comes from a real parse, while the date and time parts are sliced
                // from the input. A parse failure still yields a result with an empty weekday
                // between two spaces.
                calendar.setTimeInMillis(simpleDateFormat.parse(date).getTime());
                int _week = calendar.get(Calendar.DAY_OF_WEEK);
                week = getWeekdayName(_week);
            } catch (Exception e) {
                ErrorReporter.reportException("catch", e);
                week = "";
            }

            result = date.substring(0, 10) + " " + week + " " + date.substring(11, 16);
        }

        return result;
    }

    /**
     * 格式化秒时间戳
     *
     * @param stamp 时间戳（秒）
     * @return 格式化后的时间字符串 格式：MM-dd HH:mm:ss
     */
    public static String formatSecondsTimestamp(long stamp) {
        // The stamp is in seconds, so it is scaled to milliseconds. The output has no year, for
        // example "03-07 09:05:02".
        calendar.setTimeInMillis(stamp * 1000L);
        calendar.get(GregorianCalendar.YEAR);
        int month = calendar.get(GregorianCalendar.MONTH) + 1;
        int day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
        int hour = calendar.get(GregorianCalendar.HOUR_OF_DAY);
        int min = calendar.get(GregorianCalendar.MINUTE);
        int sec = calendar.get(GregorianCalendar.SECOND);
        return padZero(month) + "-" + padZero(day) + " " + padZero(hour) + ":" + padZero(min) + ":" + padZero(sec);
    }

    /**
     * 获取日期部分
     *
     * @param time 日期时间字符串 格式：yyyy-MM-dd HH:mm:ss
     * @return 日期字符串 格式：yyyy-MM-dd
     */
    public static String getDatePart(String time) {
        // Strings that are blank or not 19 characters long give "".
        if (ValidationUtils.isNotNullOrPlaceholder(time) && time.length() == 19) {
            return time.substring(0, 10);
        }
        return "";
    }

    /**
     * 格式化时分
     *
     * @param seconds 秒数
     * @return 格式化后的时长字符串 格式：HH:mm
     */
    public static String formatHourMinute(int seconds) {
        // Remaining seconds are dropped and hours are not capped at 24. For example, 3725 gives
        // "01:02" and 90000 gives "25:00".
        int hour = seconds / 3600;
        int min = (seconds - hour * 3600) / 60;
        return padZero(hour) + ":" + padZero(min);
    }

    /**
     * 格式化时分秒
     *
     * @param seconds 秒数
     * @return 格式化后的时长字符串 格式：HH : mm : ss 或 mm : ss
     */
    public static String formatHms(long seconds) {
        // The minutes come from the remainder after whole hours. Example: 3725 gives "01 : 02 :
        // 05", and 125 drops the hour part to give "02 : 05".
        long hour = seconds / 3600;
        long min = (seconds - hour * 3600) / 60;
        long sec = seconds % 60;
        StringBuilder hms = new StringBuilder();
        if (hour > 0) {
            hms.append(padZero(hour));
            hms.append(" : ");
        }
        hms.append(padZero(min)).append(" : ").append(padZero(sec));
        return hms.toString();
    }

    /**
     * 格式化时间段
     *
     * @param seconds 秒数
     * @return 格式化后的时间段 格式：HH:mm-HH:mm
     */
    public static String formatTimeSlot(int seconds) {
        // The slot always spans one hour from the start minute, with no wrap at midnight. For
        // example, 30600 gives "08:30-09:30" and 84600 gives "23:30-24:30".
        int hour = seconds / 3600;
        int min = (seconds % 3600) / 60;
        return padZero(hour) + ":" + padZero(min) + "-" + padZero(hour + 1) + ":" + padZero(min);
    }

    /**
     * 格式化时间段范围
     *
     * @param startSeconds 开始时间（秒）
     * @param endSeconds 结束时间（秒）
     * @return 格式化后的时间段 格式：HH:mm-HH:mm
     */
    public static String formatTimeSlotRange(int startSeconds, int endSeconds) {
        int startHour = startSeconds / 3600;
        int startMin = (startSeconds % 3600) / 60;
        int endHour = endSeconds / 3600;
        int endMin = (endSeconds % 3600) / 60;
        // The end label adds one to the end's own hour but keeps its minute. For example, start
        // 28800 and end 32400 give "08:00-10:00".
        return padZero(startHour) + ":" + padZero(startMin) + "-" + padZero(endHour + 1) + ":" + padZero(endMin);
    }

    /**
     * 格式化使用时间段
     *
     * @param startStamp 开始时间戳（秒）
     * @param endStamp 结束时间戳（秒）
     * @return 格式化后的使用时间段
     */
    public static String formatUsagePeriod(long startStamp, long endStamp) {
        // The date comes from the start stamp only, so a period that crosses midnight shows the
        // start day.
        calendar.setTimeInMillis(startStamp * 1000L);
        int year = calendar.get(GregorianCalendar.YEAR);
        int month = calendar.get(GregorianCalendar.MONTH) + 1;
        int day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
        int hour1 = calendar.get(GregorianCalendar.HOUR_OF_DAY);
        int min1 = calendar.get(GregorianCalendar.MINUTE);

        // One second is added to the end, so an end stamp at 10:59:59 displays as 11:00.
        calendar.setTimeInMillis((endStamp + 1L) * 1000L);
        int hour2 = calendar.get(GregorianCalendar.HOUR_OF_DAY);
        int min2 = calendar.get(GregorianCalendar.MINUTE);

        return "使用时间：" + year + "年" + month + "月" + day + "日 "
                + padZero(hour1) + ":" + padZero(min1) + "-" + padZero(hour2) + ":" + padZero(min2);
    }

    /**
     * 获取当天开始时间戳（秒）
     *
     * @return 当天开始时间戳（秒）
     */
    public static long getStartOfDaySeconds() {
        long currentTime = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTime);
        int hour = calendar.get(GregorianCalendar.HOUR_OF_DAY);
        int min = calendar.get(GregorianCalendar.MINUTE);
        int sec = calendar.get(GregorianCalendar.SECOND);
        // Subtracts the elapsed time of day in the default time zone. For example, at 10:15:30 it
        // subtracts 36930 s from the current second.
        return currentTime / 1000 - hour * 3600 - min * 60 - sec;
    }

    /**
     * 格式化月日
     *
     * @param stamp 时间戳（秒）
     * @return 格式化后的月日字符串 格式：M月d日
     */
    public static String formatMonthDay(long stamp) {
        calendar.setTimeInMillis(stamp * 1000L);
        // Java evaluates + left to right, so month + 1 is added as numbers before being joined to
        // "月". Neither part is padded, for example "3月7日".
        return calendar.get(GregorianCalendar.MONTH) + 1 + "月" + calendar.get(GregorianCalendar.DATE) + "日";
    }

    /**
     * 格式化月日（月份可带前导零）
     *
     * @param stamp 时间戳（秒）
     * @param isPaddedWithZero 是否补零
     * @return 格式化后的月日字符串 格式：MM月d日 或 M月d日
     */
    public static String formatMonthDayPadded(long stamp, boolean isPaddedWithZero) {
        calendar.setTimeInMillis(stamp * 1000L);
        int month = calendar.get(GregorianCalendar.MONTH) + 1;
        int date = calendar.get(GregorianCalendar.DATE);

        // Only the month is padded, and the day stays unpadded. For example, this gives "03月7日"
        // with the flag on and "3月7日" with it off.
        if (isPaddedWithZero) {
            String mon = month + "";
            if (mon.length() == 1) {
                mon = "0" + mon;
                return mon + "月" + date + "日";
            }
            return month + "月" + date + "日";
        }

        return month + "月" + date + "日";
    }

    /**
     * 格式化完整日期时间
     *
     * @param stamp 时间戳（秒）
     * @return 格式化后的日期时间字符串 格式：yyyy-MM-dd HH:mm:ss
     */
    public static String formatFullDateTime(int stamp) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // The int is multiplied by 1000L, so it widens to long before the product and cannot
        // overflow int.
        calendar.setTimeInMillis(stamp * 1000L);
        return df.format(calendar.getTime());
    }

    /**
     * 格式化中文日期
     *
     * @param stamp 时间戳（秒）
     * @return 格式化后的中文日期 格式：yyyy年M月d日
     */
    public static String formatChineseDate(long stamp) {
        calendar.setTimeInMillis(stamp * 1000L);
        // Neither month nor day is padded, so the year is followed by "3月7日" style text.
        return calendar.get(GregorianCalendar.YEAR) + "年"
                + (calendar.get(GregorianCalendar.MONTH) + 1) + "月"
                + calendar.get(GregorianCalendar.DATE) + "日";
    }

    /**
     * 格式化月日时
     *
     * @param stamp 时间戳（秒）
     * @return 格式化后的月日时字符串 格式：M月d日 H:00
     */
    public static String formatMonthDayHour(long stamp) {
        calendar.setTimeInMillis(stamp * 1000L);
        // The hour is not padded and the minutes are fixed as ":00". For example, 09:45 appears as
        // "9:00".
        return calendar.get(GregorianCalendar.MONTH) + 1 + "月" + calendar.get(GregorianCalendar.DATE) + "日 "
                + calendar.get(GregorianCalendar.HOUR_OF_DAY) + ":00";
    }

    /**
     * 获取两个时间之间的小时数
     *
     * @param start 开始时间戳（秒）
     * @param end 结束时间戳（秒）
     * @return 小时数
     */
    public static String getHoursBetween(long start, long end) {
        double delt = end - start;
        // Math.round rounds halves upward: 5400 s (1.5 h) gives "2", and -5400 s gives "-1".
        long hour = Math.round(delt / 3600);
        return hour + "";
    }

    /**
     * 格式化剩余时间
     *
     * @param seconds 剩余秒数
     * @return 格式化后的剩余时间字符串
     */
    public static String formatRemainingTime(long seconds) {
        if (seconds <= 0) {
            return "距结束 0天 00: 00: 00";
        } else {
            // The days are whole days, and the hours wrap at 24. For example, 90061 gives "距结束 1天
            // 01: 01: 01".
            return String.format("%s %d天 %02d: %02d: %02d",
                    "距结束",
                    seconds / 24 / 3600,
                    (seconds / 3600) % 24,
                    (seconds % 3600) / 60,
                    seconds % 60);
        }
    }

    /**
     * 格式化剩余时间（简短版）
     *
     * @param seconds 剩余秒数
     * @return 格式化后的剩余时间字符串
     */
    public static String formatRemainingShort(long seconds) {
        if (seconds <= 0) {
            return "距结束 00:00:00";
        } else if (seconds >= 24 * 3600) {
            // A day or more shows only whole days. Exactly 86400 gives "距结束 1天".
            return String.format("%s %d天", "距结束", seconds / 24 / 3600);
        } else {
            // Below one day the hours are at most 23. For example, 3725 gives "距结束 01:02:05".
            return String.format("%s %02d:%02d:%02d",
                    "距结束",
                    seconds / 3600,
                    (seconds / 60) % 60,
                    seconds % 60);
        }
    }

    /**
     * 格式化库存或倒计时
     *
     * @param stock 库存数量
     * @param seconds 剩余秒数
     * @return 格式化后的字符串
     */
    public static String formatStockOrCountdown(int stock, long seconds) {
        // A stock of zero or less wins over any time left.
        if (stock <= 0) {
            return "已抢光";
        } else {
            return formatRemainingShort(seconds);
        }
    }

    /**
     * 判断时间早晚
     *
     * @param yHour 小时1
     * @param yMinute 分钟1
     * @param yMs 秒1
     * @param bHour 小时2
     * @param bMinute 分钟2
     * @param bMs 秒2
     * @return true：时间2早于时间1 false：时间2晚于或等于时间1
     */
    public static boolean isTimeEarlier(int yHour, int yMinute, int yMs, int bHour, int bMinute, int bMs) {
        boolean result = false;

        // Compares hour, then minute, then the third field, and moves to the next field only on a
        // tie. Fully equal times give false.
        if (bHour < yHour) {
            result = true;
        } else if (bHour == yHour) {
            if (bMinute < yMinute) {
                result = true;
            } else if (bMinute == yMinute) {
                if (bMs < yMs) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * 获取星期名称
     *
     * @param week 星期（Calendar.DAY_OF_WEEK）
     * @return 星期名称
     */
    public static String getWeekdayName(int week) {
        String weekString;
        // The cases follow Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7. Any other
        // value gives "".
        switch (week) {
            case 1:
                weekString = "星期天";
                break;
            case 2:
                weekString = "星期一";
                break;
            case 3:
                weekString = "星期二";
                break;
            case 4:
                weekString = "星期三";
                break;
            case 5:
                weekString = "星期四";
                break;
            case 6:
                weekString = "星期五";
                break;
            case 7:
                weekString = "星期六";
                break;
            default:
                weekString = "";
        }
        return weekString;
    }

}
