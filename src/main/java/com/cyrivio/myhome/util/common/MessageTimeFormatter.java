/*
 * Turns a message timestamp into a chat-style label by comparing it with the current time from
 * JCoreInterface. Both instants are formatted with the same resource pattern and cut into year,
 * month, day, hour and minute at fixed character positions. The label is chosen from those
 * calendar fields, not from elapsed milliseconds: the same day shows the time, one or two days
 * back show 昨天 or 前天, three to seven days show a weekday, and older or other-year messages show a
 * date.
 */
package com.cyrivio.myhome.util.common;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.jiguang.api.JCoreInterface;

import com.cyrivio.myhome.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class MessageTimeFormatter {

    private Context context;
    /**
     * Message time in epoch milliseconds, fixed at construction.
     */
    private long baseTime;

    public MessageTimeFormatter(Context context,long baseTime){
        this.context=context;
        this.baseTime=baseTime;
    }

    public String formatDisplayTime(){
        String displayTime = "";
        Date msgDate=new Date(baseTime);


        long nowTime;
        // The substrings assume the pattern puts yyyy at 0-3, MM at 5-6, dd at 8-9, HH at 11-12
        // and mm at 14-15; any other layout gives wrong fields or throws.
        String msgSdf=formatDate(msgDate,context.getString(R.string.jmui_time_format_accuracy));
        String yearForMsg=msgSdf.substring(0,4);
        // Month and day are parsed to ints, so they print without leading zeros, for example 3-5
        // 09:07.
        int monthForMsg= Integer.parseInt(msgSdf.substring(5,7));
        int dateForMsg= Integer.parseInt(msgSdf.substring(8,10));
        String hourForMsg=msgSdf.substring(11,13);
        String minuteForMsg=msgSdf.substring(14,16);


        // Multiplied by 1000 so it compares with baseTime in milliseconds.
        nowTime = JCoreInterface.getReportTime()*1000;
        Date nowDate=new Date(nowTime);
        String nowSdf=formatDate(nowDate,context.getString(R.string.jmui_time_format_accuracy));
        String yearForNow=nowSdf.substring(0,4);
        int monthForNow= Integer.parseInt(nowSdf.substring(5,7));
        int dateForNow= Integer.parseInt(nowSdf.substring(8,10));
        String hourForNow=nowSdf.substring(11,13);
        String minuteForNow=nowSdf.substring(14,16);

        long val = nowTime - baseTime;
        long valForDay = val/(24*60*60*1000);
        long valForHour = val/(60*60*1000);
        long valForMinute = val/(60*1000);
        long valForSecond = val/1000;

        // A different year always shows the full date, for example "2023-12-31 23:50" when read in
        // January 2024.
        if (!yearForMsg.equals(yearForNow)){
            //不是同一年，显示完整日期
            displayTime = yearForMsg+"-"+monthForMsg+"-"+dateForMsg+" "+hourForMsg+":"+minuteForMsg;
        }else{
            if (monthForMsg == monthForNow ){
                if(dateForMsg == dateForNow){
                    displayTime = hourForMsg+":"+minuteForMsg;
                }else if (dateForNow - dateForMsg==1){
                    //前一天
                    displayTime = "昨天 "+hourForMsg+":"+minuteForMsg;
                }else if (dateForNow - dateForMsg==2){
                    //前两天
                    displayTime = "前天 "+hourForMsg+":"+minuteForMsg;
                }else if (dateForNow - dateForMsg>2 &&dateForNow - dateForMsg <8){
                    // Day gaps of 3 to 7 within the month show the message's weekday; getDay
                    // returns 0 for Sunday, which falls to the final else. A gap of 8 or more, or
                    // a message day later than today, drops to the M-d form.
                    int week = msgDate.getDay();
                    if (week == 1) {
                        displayTime =context.getString(R.string.jmui_monday)+" "+hourForMsg+":"+minuteForMsg;
                    } else if (week == 2) {
                        displayTime =context.getString(R.string.jmui_tuesday)+" "+hourForMsg+":"+minuteForMsg;
                    } else if (week == 3) {
                        displayTime =context.getString(R.string.jmui_wednesday)+" "+hourForMsg+":"+minuteForMsg;
                    } else if (week == 4) {
                        displayTime =context.getString(R.string.jmui_thursday)+" "+hourForMsg+":"+minuteForMsg;
                    } else if (week == 5) {
                        displayTime =context.getString(R.string.jmui_friday)+" "+hourForMsg+":"+minuteForMsg;
                    } else if (week == 6) {
                        displayTime =context.getString(R.string.jmui_saturday)+" "+hourForMsg+":"+minuteForMsg;
                    } else {
                        displayTime =context.getString(R.string.jmui_sunday)+" "+hourForMsg+":"+minuteForMsg;
                    }
                }
                else{
                    //一周以前的
                    displayTime =monthForMsg+"-"+dateForMsg+" "+hourForMsg+":"+minuteForMsg;
                }
            }else if ((monthForMsg==1 || monthForMsg==3 || monthForMsg==5 || monthForMsg==7 || monthForMsg==8 || monthForMsg==10 || monthForMsg==12)){

                // Across a month boundary only the previous month's last two days become 昨天 or 前天.
                // For a 31-day month, the 31st shows 昨天 on the 1st and 前天 on the 2nd, while the
                // 30th shows 前天 on the 1st.
                if (monthForNow - monthForMsg==1){
                    if (dateForMsg==30){
                        if (dateForNow==1){
                            displayTime = "前天 "+hourForMsg+":"+minuteForMsg;
                        }else {
                            displayTime =monthForMsg+"-"+dateForMsg+" "+hourForMsg+":"+minuteForMsg;
                        }
                    }else if(dateForMsg==31){
                        if (dateForNow==1){
                            displayTime = "昨天 "+hourForMsg+":"+minuteForMsg;
                        }else if (dateForNow==2){
                           displayTime = "前天 "+hourForMsg+":"+minuteForMsg;
                        }else{
                            displayTime =monthForMsg+"-"+dateForMsg+" "+hourForMsg+":"+minuteForMsg;
                        }
                    }else {
                        displayTime =monthForMsg+"-"+dateForMsg+" "+hourForMsg+":"+minuteForMsg;
                    }
                }
                else{
                    //不是前一个月就普通显示
                    displayTime =monthForMsg+"-"+dateForMsg+" "+hourForMsg+":"+minuteForMsg;
                }
            }else if ((monthForMsg==4  || monthForMsg==6 || monthForMsg==9 || monthForMsg==11)){
                // For 30-day months the same rule applies, with day 30 as the last day and 29 as
                // the day before it.
                if (monthForNow - monthForMsg==1){
                    if (dateForMsg==29 && dateForNow==1){
                        displayTime = "前天 "+hourForMsg+":"+minuteForMsg;
                    }else if (dateForMsg==30 && dateForNow==1){
                        displayTime = "昨天 "+hourForMsg+":"+minuteForMsg;
                    }else if (dateForMsg==30 && dateForNow==2){
                        displayTime = "前天 "+hourForMsg+":"+minuteForMsg;
                    }else {
                        displayTime =monthForMsg+"-"+dateForMsg+" "+hourForMsg+":"+minuteForMsg;
                    }
                }
                else{
                    displayTime =monthForMsg+"-"+dateForMsg+" "+hourForMsg+":"+minuteForMsg;
                }
            }else if (monthForMsg==2){
                int yearNum = Integer.parseInt(yearForMsg);
                // The Gregorian leap-year rule sets February's last day: 2024 gives 29, 2100 gives
                // 28 and 2000 gives 29.
                int febDays = ((yearNum % 4 == 0 && yearNum % 100 != 0) || yearNum % 400 == 0) ? 29 : 28;
                if (monthForNow - monthForMsg==1){
                    // With 28 days, the 27th read on March 1 or the 28th read on March 2 shows 前天,
                    // and the 28th read on March 1 shows 昨天.
                    if ((dateForMsg==febDays-1 && dateForNow==1) || (dateForMsg==febDays && dateForNow==2)){
                        displayTime = "前天 "+hourForMsg+":"+minuteForMsg;
                    }else if (dateForMsg==febDays && dateForNow==1){
                        displayTime = "昨天 "+hourForMsg+":"+minuteForMsg;
                    }else {
                        displayTime =monthForMsg+"-"+dateForMsg+" "+hourForMsg+":"+minuteForMsg;
                    }
                }
                else{
                    displayTime =monthForMsg+"-"+dateForMsg+" "+hourForMsg+":"+minuteForMsg;
                }
            }
        }

        return displayTime;
    }


    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone.
     */
    public static String formatDate(Date date, String format) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }
}
