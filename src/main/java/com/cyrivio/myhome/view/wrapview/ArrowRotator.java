/*
 * Animates an arrow's rotation angle between 0 and 180 degrees as a pull distance crosses a
 * threshold. The caller passes updateState the current state and distance on each draw and reads
 * getAngle back, while startAnimation runs a ValueAnimator whose listener writes angle. The
 * expanding and collapsing flags stop a flip from restarting every frame while the distance stays
 * on one side of the threshold.
 */
package com.cyrivio.myhome.view.wrapview;

import android.animation.ValueAnimator;

public class ArrowRotator {
    private float threshold;
    private float angle; // 箭头旋转的角度
    private boolean expanding;
    private ValueAnimator animator;
    private boolean collapsing;

    private int duration;

    public ArrowRotator(float threshold, int duration) {
        this.threshold = threshold;
        this.duration = duration;
        reset();
    }

    public void reset() {
        collapsing = false;
        expanding = false;
    }

    public void updateState(int state, float offset) {
        if (state ==  BaseFooter.STATE_IDLE) {
            if (isPastThreshold(offset)) startAnimation(state);
        } else if (state ==  BaseFooter.STATE_IS_DRAGING) {
            if (!isPastThreshold(offset)) return;
            if (!expanding) startAnimation(state);
        } else {
            // Below the threshold in any other state, the arrow turns back to 0 only after a
            // forward flip, and only if it is not already returning.
            if (isPastThreshold(offset)) return;
            if (!collapsing && expanding) {
                startAnimation(state);
            }
        }
    }

    public float getAngle() {
        return angle;
    }

    private boolean isPastThreshold(float offset) {
        return offset > threshold;
    }

    private void startAnimation(int state) {
        // Cancelling first keeps two animators from writing angle at the same time.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        ValueAnimator.AnimatorUpdateListener updater =
                new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                angle = fraction * 180;
            }
        };

        if (state ==  BaseFooter.STATE_IS_DRAGING) {
            expanding = true;
            collapsing = false;
            animator = ValueAnimator.ofFloat(0, 1);
        } else {
            collapsing = true;
            expanding = false;
            animator = ValueAnimator.ofFloat(1, 0);
        }

        animator.setDuration(duration);
        animator.addUpdateListener(updater);
        animator.start();
    }
}
