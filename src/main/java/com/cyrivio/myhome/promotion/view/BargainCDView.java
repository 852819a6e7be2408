/*
 * Shows a countdown as one horizontal row: three boxed two-digit cells for hours, minutes and
 * seconds, separated by colons and followed by a trailing label. The constructors only convert
 * fixed dp sizes to pixels, and no children exist until setData is first called. That first call
 * builds the six children and keeps references to the three digit views. Every later call only
 * rewrites their text, so repeated calls update the same row in place.
 */
package com.cyrivio.myhome.promotion.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;

public class BargainCDView extends LinearLayout {

    /**
     * Kept from init so that setData can create child views later.
     */
    private Context context;
    /**
     * Pixel size of each square digit cell. It is also the height of every child, so the colons
     * and the label line up with the cells.
     */
    private int iconSize;
    private int gapSize;
    private int marginSize;
    private LayoutParams iconParams;
    private LayoutParams gapParams;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;

    public BargainCDView(Context context) {
        super(context);
        init(context);
    }

    public BargainCDView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BargainCDView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BargainCDView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs from every constructor, so the pixel sizes are ready however the view is created or
     * inflated.
     */
    private void init(Context context) {
        this.context = context;
        iconSize = DensityUtil.dpToPx(context, 20.0f);
        gapSize = DensityUtil.dpToPx(context, 10.0f);
        marginSize = DensityUtil.dpToPx(context, 5.0f);
    }

    /**
     * Splits a total count of seconds into parts. For 3725 the hour is 1, the minute is 3725 / 60
     * - 60 = 62 - 60 = 2 and the second is 5. Hours are not wrapped at 24, so 90000 gives 25.
     */
    public void setData(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds / 60 - hour * 60;
        int second = seconds % 60;
        // Built once and reused by all three digit cells. The gap parameters are shared by both
        // colons in the same way.
        if (iconParams == null) {
            iconParams = new LayoutParams(iconSize, iconSize);
        }
        if (gapParams == null) {
            gapParams = new LayoutParams(gapSize, iconSize);
        }
        // Any existing child is taken to mean the row is already built. If the view had children
        // before its first setData call, no digit view exists; the null checks then make the
        // update change nothing.
        if (getChildCount() > 0) {
            if (hourView != null) {
                hourView.setText(TimeFormatUtils.padZero(hour));
            }
            if (minuteView != null) {
                minuteView.setText(TimeFormatUtils.padZero(minute));
            }
            if (secondView != null) {
                secondView.setText(TimeFormatUtils.padZero(second));
            }
        } else {
            // The order of the addView calls fixes the row: hour, colon, minute, colon, second,
            // label.
            TextView gapView1 = new TextView(context);
            gapView1.setGravity(Gravity.CENTER);
            gapView1.setText(":");
            gapView1.setTextSize(14.0f);
            gapView1.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
            TextView gapView2 = new TextView(context);
            gapView2.setGravity(Gravity.CENTER);
            gapView2.setText(":");
            gapView2.setTextSize(14.0f);
            gapView2.setTextColor(ResourceHelper.getColor(R.color.home_item_title));

            hourView = new TextView(context);
            hourView.setGravity(Gravity.CENTER);
            hourView.setText(TimeFormatUtils.padZero(hour));
            hourView.setTextSize(14.0f);
            hourView.setTextColor(0xffffffff);
            ResourceHelper.setViewBackgroundRes(hourView, R.drawable.bg_mybargain_cd);
            addView(hourView, iconParams);
            addView(gapView1, gapParams);
            minuteView = new TextView(context);
            minuteView.setGravity(Gravity.CENTER);
            minuteView.setText(TimeFormatUtils.padZero(minute));
            minuteView.setTextSize(14.0f);
            minuteView.setTextColor(0xffffffff);
            ResourceHelper.setViewBackgroundRes(minuteView, R.drawable.bg_mybargain_cd);
            addView(minuteView, iconParams);
            addView(gapView2, gapParams);
            secondView = new TextView(context);
            secondView.setGravity(Gravity.CENTER);
            secondView.setText(TimeFormatUtils.padZero(second));
            secondView.setTextSize(14.0f);
            secondView.setTextColor(0xffffffff);
            ResourceHelper.setViewBackgroundRes(secondView, R.drawable.bg_mybargain_cd);
            addView(secondView, iconParams);
            // The trailing label reads as "until it ends". It wraps its width, matches the cell
            // height and takes a left margin to stand apart from the seconds cell.
            TextView tipView = new TextView(context);
            tipView.setGravity(Gravity.CENTER);
            tipView.setText("后结束");
            tipView.setTextSize(13.0f);
            tipView.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize);
            layoutParams.leftMargin = marginSize;
            addView(tipView, layoutParams);
        }
    }
}
