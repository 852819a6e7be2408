/*
 * Lays out a team's member avatars in a row, with the first member shown as owner and placeholder
 * slots up to the team capacity. Each setMembers call clears the row and recomputes every size
 * from the capacity, so repeated calls rebuild from scratch. Owner cells, plain member cells and
 * placeholders use different containers and layout parameters. An unpaid member gets a dark
 * translucent overlay and a label over its avatar. setMembers overwrites the sizes set in init,
 * except the stroke width.
 */
package com.cyrivio.myhome.promotion.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.TeamMember;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.view.CircleImageView;

import java.util.List;

public class OrderGrouponView extends LinearLayout {

    private Context context;
    /**
     * Gap to the left of each non-owner cell and placeholder, set by setMembers.
     */
    private int margin;
    private int avatarSize;
    private int strokeWidth;
    private int ownerIconSize;
    private int topMargin;
    private int ownerOffset;
    /**
     * Pixel text size of the unpaid label, a quarter of the avatar size.
     */
    private int textSize;
    private LinearLayout.LayoutParams avatarParams;
    /**
     * Built lazily for plain member cells and shared by each cell's photo and overlay. setMembers
     * resets it to null so it never keeps an old size.
     */
    private FrameLayout.LayoutParams frameParams;

    public OrderGrouponView(Context context) {
        super(context);
        init(context);
    }

    public OrderGrouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderGrouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrderGrouponView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        strokeWidth = DensityUtil.dpToPx(context, 1.0f);
        ownerIconSize = DensityUtil.dpToPx(context, 18.0f);
        topMargin = DensityUtil.dpToPx(context, 4.0f);
        ownerOffset = DensityUtil.dpToPx(context, 6.0f);
    }

    /**
     * Members beyond capacity are still all drawn. Placeholders only fill the slots left when
     * there are fewer members than capacity.
     */
    public void setMembers(int capacity, List<TeamMember> members) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // More than four slots shrink the avatars to fit the screen width less 50dp. On a 1080 px
        // screen at 3x density the width is 1080 - 150 = 930. Capacity 6 then gives 930 / 6 - 30 =
        // 125 px avatars, an owner icon of 125 * 18 / 56 = 40, a top margin of 8 and an owner
        // offset of 13. These keep the proportions of the 56dp default. The division only happens
        // in this branch, so capacity is never zero in it.
        if (capacity > 4) {
            int width = DensityUtil.getScreenWidth(context) - DensityUtil.dpToPx(context, 50.0f);
            margin = DensityUtil.dpToPx(context, 10.0f);
            avatarSize = width / capacity - margin;
            ownerIconSize = avatarSize * 18 / 56;
            topMargin = avatarSize * 4 / 56;
            ownerOffset = avatarSize * 6 / 56;
        } else {
            // Up to four slots use the fixed 56dp layout with a wider 20dp gap.
            margin = DensityUtil.dpToPx(context, 20.0f);
            avatarSize = DensityUtil.dpToPx(context, 56.0f);
            ownerIconSize = DensityUtil.dpToPx(context, 18.0f);
            topMargin = DensityUtil.dpToPx(context, 4.0f);
            ownerOffset = DensityUtil.dpToPx(context, 6.0f);
        }
        textSize = avatarSize / 4;
        LogUtil.info("groupon-->margin=" + margin + ",avatar=" + avatarSize);
        // Rebuilt on every call for the current size. It is shared by every non-owner cell
        // and by every placeholder.
        avatarParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        avatarParams.setMargins(margin, topMargin, 0, 0);
        frameParams = null;
        int size = 0;
        if (members != null && members.size() > 0) {
            size = members.size();
            LogUtil.info("groupon-->size=" + size);
            for (int i = 0; i < size; i++) {
                TeamMember member = members.get(i);
                // The owner cell is a RelativeLayout wider than the avatar by ownerOffset and
                // taller by topMargin, and it has no left margin. The avatar sits at its bottom
                // left and the owner badge at its top right, so the badge overlaps the avatar's
                // upper right edge.
                if (i == 0) {
                    RelativeLayout rootView = new RelativeLayout(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize + ownerOffset, avatarSize + topMargin);
                    CircleImageView firstImageView = new CircleImageView(context);
                    // A transparent circle with an orange stroke becomes the background, and the
                    // image is padded by the stroke width so the photo sits inside a ring.
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    int radius = avatarSize / 2;
                    gradientDrawable.setColor(0x00000000);
                    gradientDrawable.setCornerRadius(radius);
                    gradientDrawable.setStroke(strokeWidth, Color.parseColor("#fd6d20"));
                    ResourceHelper.setViewBackground(firstImageView, gradientDrawable);
                    firstImageView.setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
                    GlideImageLoader.loadImage(context, member.getUserPhoto(), firstImageView);
                    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
                    imageParams.setMargins(0, topMargin, 0, 0);
                    rootView.addView(firstImageView, imageParams);
                    ImageView ownerView = new ImageView(context);
                    ownerView.setImageResource(R.drawable.ic_groupon_owner);
                    RelativeLayout.LayoutParams ownerParams = new RelativeLayout.LayoutParams(ownerIconSize, ownerIconSize);
                    ownerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ownerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    rootView.addView(ownerView, ownerParams);
                    // The overlay and label reuse the avatar's geometry. They are added after the
                    // badge, so they draw above it where the two overlap.
                    if (member.isUnpay()) {
                        ImageView unpayImageView = new ImageView(context);
                        GradientDrawable unpayDrawable = new GradientDrawable();
                        unpayDrawable.setColor(Color.parseColor("#4c000000"));
                        unpayDrawable.setCornerRadius(radius);
                        ResourceHelper.setViewBackground(unpayImageView, unpayDrawable);
                        unpayImageView.setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
                        rootView.addView(unpayImageView, imageParams);
                        TextView unpayTipView = new TextView(context);
                        unpayTipView.setTextColor(0xffffffff);
                        unpayTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        // The label reads "to be paid".
                        unpayTipView.setText("待支付");
                        unpayTipView.setGravity(Gravity.CENTER);
                        RelativeLayout.LayoutParams unpayParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
                        unpayParams.setMargins(0, topMargin, 0, 0);
                        rootView.addView(unpayTipView, unpayParams);
                    }
                    addView(rootView, params);
                } else {
                    // A plain member cell is a FrameLayout that stacks the photo and, for an
                    // unpaid member, the overlay and label, all at avatar size. The cell itself
                    // takes the shared margins.
                    FrameLayout rootView = new FrameLayout(context);
                    CircleImageView imageView = new CircleImageView(context);
                    GlideImageLoader.loadImage(context, member.getUserPhoto(), imageView);
                    if (frameParams == null) {
                        frameParams = new FrameLayout.LayoutParams(avatarSize, avatarSize);
                    }
                    rootView.addView(imageView, frameParams);
                    if (member.isUnpay()) {
                        ImageView unpayImageView = new ImageView(context);
                        int radius = avatarSize / 2;
                        GradientDrawable unpayDrawable = new GradientDrawable();
                        unpayDrawable.setColor(Color.parseColor("#4c000000"));
                        unpayDrawable.setCornerRadius(radius);
                        ResourceHelper.setViewBackground(unpayImageView, unpayDrawable);
                        unpayImageView.setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
                        rootView.addView(unpayImageView, frameParams);
                        TextView unpayTipView = new TextView(context);
                        unpayTipView.setTextColor(0xffffffff);
                        unpayTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        unpayTipView.setText("待支付");
                        unpayTipView.setGravity(Gravity.CENTER);
                        FrameLayout.LayoutParams unpayParams = new FrameLayout.LayoutParams(avatarSize, avatarSize);
                        rootView.addView(unpayTipView, unpayParams);
                    }
                    addView(rootView, avatarParams);
                }
            }
        }
        // Placeholders run from the member count up to capacity. For example, 2 members with
        // capacity 5 add 3 placeholder icons, and a null or empty list makes every slot a
        // placeholder.
        if (size < capacity) {
            for (int i = size; i < capacity; i++) {
                CircleImageView imageView = new CircleImageView(context);
                GlideImageLoader.loadDrawableImage(context, R.drawable.ic_groupon_partner, imageView);
                addView(imageView, avatarParams);
            }
        }
    }
}
