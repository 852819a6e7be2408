/*
 * Positions a name label to the right of an avatar image inside a RelativeLayout and sets a
 * companion type label's top margin, with one arrangement for single-line names and another for
 * multi-line names. The three public methods run the same steps and differ only in the avatar id
 * they anchor to; alignWithHead also pins a multi-line name to the avatar's top edge. Each call
 * builds a new params object for the name view, so rules set on it earlier are dropped.
 */
package com.cyrivio.myhome.life.share;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;

/**
 * 头像的相对布局辅助方法
 */
public class AvatarLayoutHelper {

    /**
     * Anchors to R.id.ivHead. RIGHT_OF only takes effect when that view is a sibling of
     * nameTextView in the same RelativeLayout. A null typeTextView is allowed and skips its margin
     * change.
     */
    public static void alignWithHead(TextView nameTextView, boolean isSingleLine, Context context, TextView typeTextView) {
        RelativeLayout.LayoutParams lp;
        if (isSingleLine) {
            // Single line: a fixed 35dp height combined with CENTER_VERTICAL centres the one line
            // of text within that band.
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 35));
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            nameTextView.setGravity(Gravity.CENTER_VERTICAL);
            lp.setMargins(DensityUtil.dpToPx(context, 10), 0, 0, 0);

            if (typeTextView != null) {
                // The cast requires typeTextView's current params to be
                // RelativeLayout.LayoutParams, so it must sit in a RelativeLayout. The existing
                // object is edited in place, which keeps its other rules.
                RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) typeTextView.getLayoutParams();
                llp.topMargin = (int) ResourceHelper.getDimension(R.dimen.top_me_avatar_s);
                // Setting the params again is what requests a new layout; changing topMargin alone
                // would not be picked up.
                typeTextView.setLayoutParams(llp);
            }
        } else {
            // Multi-line: the height wraps the text so extra lines grow downward, and ALIGN_TOP
            // lines the first line up with the avatar's top.
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            lp.addRule(RelativeLayout.ALIGN_TOP, R.id.ivHead);
            lp.setMargins(DensityUtil.dpToPx(context, 10), 0, 0, 0);
            // With no gravity, TextView falls back to its default top-start placement.
            nameTextView.setGravity(Gravity.NO_GRAVITY);

            if (typeTextView != null) {
                RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) typeTextView.getLayoutParams();
                // A zero top margin undoes the offset the single-line branch applies, so the
                // method can be called again whenever the line mode changes.
                llp.topMargin = 0;
                typeTextView.setLayoutParams(llp);
            }
        }
        nameTextView.setLayoutParams(lp);
    }

    /**
     * Same as alignWithHead but anchored to R.id.ivHead1. Its multi-line branch adds no ALIGN_TOP
     * rule, so vertical placement there is left to RelativeLayout's defaults.
     */
    public static void alignWithHead1(TextView nameTextView, boolean isSingleLine, Context context, TextView typeTextView) {
        RelativeLayout.LayoutParams lp;
        if (isSingleLine) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 35));
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead1);
            nameTextView.setGravity(Gravity.CENTER_VERTICAL);
            lp.setMargins(DensityUtil.dpToPx(context, 10), 0, 0, 0);

            if (typeTextView != null) {
                RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) typeTextView.getLayoutParams();
                llp.topMargin = (int) ResourceHelper.getDimension(R.dimen.top_me_avatar_s);
                typeTextView.setLayoutParams(llp);
            }
        } else {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead1);
            lp.setMargins(DensityUtil.dpToPx(context, 10), 0, 0, 0);
            nameTextView.setGravity(Gravity.NO_GRAVITY);

            if (typeTextView != null) {
                RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) typeTextView.getLayoutParams();
                llp.topMargin = 0;
                typeTextView.setLayoutParams(llp);
            }
        }
        nameTextView.setLayoutParams(lp);
    }

    /**
     * Same as alignWithHead1 but anchored to R.id.ivHead2.
     */
    public static void alignWithHead2(TextView nameTextView, boolean isSingleLine, Context context, TextView typeTextView) {
        RelativeLayout.LayoutParams lp;
        if (isSingleLine) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 35));
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead2);
            nameTextView.setGravity(Gravity.CENTER_VERTICAL);
            lp.setMargins(DensityUtil.dpToPx(context, 10), 0, 0, 0);

            if (typeTextView != null) {
                RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) typeTextView.getLayoutParams();
                llp.topMargin = (int) ResourceHelper.getDimension(R.dimen.top_me_avatar_s);
                typeTextView.setLayoutParams(llp);
            }
        } else {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead2);
            lp.setMargins(DensityUtil.dpToPx(context, 10), 0, 0, 0);
            nameTextView.setGravity(Gravity.NO_GRAVITY);

            if (typeTextView != null) {
                RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) typeTextView.getLayoutParams();
                llp.topMargin = 0;
                typeTextView.setLayoutParams(llp);
            }
        }
        nameTextView.setLayoutParams(lp);
    }
}
