/*
 * Maps an activity's enrollment status, its activity status and the viewer's relation to it onto
 * button text, enabled state and background. getButtonLabels returns a pair of labels, while
 * styleEnrollButton and styleMyEnrollButton write straight into a TextView. formatEnrollTime
 * shortens a time string for display. All methods are static and keep no state.
 */
package com.cyrivio.myhome.event.enroll;

import android.text.TextUtils;
import android.widget.TextView;

import com.cyrivio.myhome.R;

import java.util.Calendar;

/**
 * 活动报名状态辅助类
 */
public class EventEnrollHelper {

    /**
     * 获取按钮状态
     *
     * @param isMine         活动是否是我的活动
     * @param enrollStatus   报名状态
     * @param activityStatus 活动状态
     */
    public static String[] getButtonLabels(boolean isMine, int enrollStatus, int activityStatus, int enrollNum, int enrollLimit) {
        String[] labels;

        // Checked first, so an enrollment that has not started wins over a full count or any
        // activity status.
        if (enrollStatus == 0) {//报名未开始
            return new String[]{"报名未开始", "查看活动"};
        }

        //报名人数已达到报名上限，且报名状态为未开始或进行中
        boolean isEnrollEnd = (enrollNum >= enrollLimit) && (enrollStatus == 0 || enrollStatus == 1);
        // Counts are compared before any activity status. For example, enrollNum 50 with
        // enrollLimit 50 and enrollStatus 1 returns the ended pair even when activityStatus is 4.
        // A limit of 0 counts as full for any non-negative count.
        if (isEnrollEnd) {
            if (isMine) {
                labels = new String[]{"报名已结束", "我的报名"};
            } else {
                labels = new String[]{"报名已结束", "查看活动"};
            }
            return labels;
        }

        //以下判断不考虑报名人数因素
        if (isMine) {
            // Activity status 4 or 5 takes precedence over enrollment status 1 or 2, and the
            // second label depends on isMine.
            if (activityStatus == 4) {
                labels = new String[]{"活动进行中", "秀体验"};
            } else if (activityStatus == 5) {
                labels = new String[]{"活动已结束", "秀体验"};
            } else if (enrollStatus == 1) {
                labels = new String[]{"报名进行中", "我的报名"};
            } else if (enrollStatus == 2) {
                labels = new String[]{"报名已结束", "我的报名"};
            } else {
                // In both branches, any other combination returns null, for example enrollStatus 3
                // with activityStatus 0. Callers must handle a null array.
                labels = null;
            }
        } else {
            if (activityStatus == 4) {
                labels = new String[]{"活动进行中", "查看活动"};
            } else if (activityStatus == 5) {
                labels = new String[]{"活动已结束", "查看活动"};
            } else if (enrollStatus == 1) {
                labels = new String[]{"报名进行中", "立即报名"};
            } else if (enrollStatus == 2) {
                labels = new String[]{"报名已结束", "查看活动"};
            } else {
                labels = null;
            }
        }

        return labels;
    }

    /**
     * 是否在进行中
     *
     * @param isMine         活动是否是我的活动
     * @param enrollStatus   报名状态
     * @param activityStatus 活动状态
     */
    public static boolean isEnrollOngoing(boolean isMine, int enrollStatus, int activityStatus, int enrollNum, int enrollLimit) {
        boolean isOngoing = false;
        if (enrollStatus == 1) {
            isOngoing = true;
        }
        return isOngoing;
    }

    /**
     * 格式化报名时间
     *
     * @param value 此处服务端返回的是字段
     */
    public static String formatEnrollTime(String value, String time) {

        // A null, empty or shorter-than-10-character time returns value alone, with no time
        // prefix.
        if (TextUtils.isEmpty(time) || time.length() < 10) {
            return value;
        }
        // The current year comes from the device clock in the default time zone.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        String enrollYear = "" + currentYear;
        // For a time laid out as yyyy-MM-dd, a time in the current year keeps MM-dd and any other
        // year keeps yy-MM-dd. The result is that text, a space, then value.
        String enrollTime = (enrollYear.equals(time.substring(0, 4))) ? time.substring(5, 10) : time.substring(2, 10);
        return enrollTime + " " + value;
    }

    /**
     * 设置报名按钮显示
     *
     * @param isMine         活动是否是我的活动
     * @param enrollStatus   报名状态
     * @param activityStatus 活动状态
     */
    public static void styleEnrollButton(boolean isMine, int enrollStatus, int activityStatus, TextView titleView) {
        // Activity status 4 or 5 is checked before enrollment status. Statuses outside 4, 5, 1 and
        // 2 match no branch and leave the view as it was.
        if (isMine) {
            if (activityStatus == 4) {
                titleView.setText("秀体验");
                titleView.setBackgroundResource(R.drawable.bg_radius_solid_v1);
            } else if (activityStatus == 5) {
                titleView.setText("秀体验");
                titleView.setBackgroundResource(R.drawable.bg_radius_solid_v1);
            } else if (enrollStatus == 1) {
                titleView.setText("查看我的报名");
                titleView.setBackgroundResource(R.drawable.bg_radius_solid_v1);
            } else if (enrollStatus == 2) {
                titleView.setText("查看我的报名");
                titleView.setBackgroundResource(R.drawable.bg_radius_solid_v1);
            }
        } else {
            // When isMine is false, activity status 4 or 5 and enrollment status 2 disable the
            // view and use the no-enroll background. Enrollment status 1 sets the solid
            // background.
            if (activityStatus == 4) {
                titleView.setText("报名已结束");
                titleView.setEnabled(false);
                titleView.setBackgroundResource(R.drawable.btn_no_enroll);
            } else if (activityStatus == 5) {
                titleView.setEnabled(false);
                titleView.setText("活动已结束");
                titleView.setBackgroundResource(R.drawable.btn_no_enroll);
            } else if (enrollStatus == 1) {
                titleView.setText("立即报名");
                titleView.setBackgroundResource(R.drawable.bg_radius_solid_v1);
            } else if (enrollStatus == 2) {
                titleView.setEnabled(false);
                titleView.setText("报名已结束");
                titleView.setBackgroundResource(R.drawable.btn_no_enroll);
            }
        }
    }

    /**
     * 设置查看报名按钮显示
     *
     * @param isMine         活动是否是我的活动
     * @param activityStatus 活动状态
     */
    public static void styleMyEnrollButton(boolean isMine, boolean isJoin, int activityStatus, TextView titleView) {
        // Acts only for a joined viewer while activityStatus is 0 or 1; every other case leaves
        // the view untouched. When isMine is false, the view is disabled.
        if (isJoin
                && (activityStatus == 0 || activityStatus == 1)) {
            if (isMine) {
                titleView.setText("查看我的报名");
                titleView.setBackgroundResource(R.drawable.bg_radius_solid_v1);
            } else {
                titleView.setText("报名已结束");
                titleView.setEnabled(false);
                titleView.setBackgroundResource(R.drawable.btn_no_enroll);
            }
        }
    }
}
