// Stand-in for ViewAnimator (com.github.florent37.viewanimator): collects the animated properties
// of its views (px values) and plays them together on start().
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    /**
     * Defaults to 300 ms here; the library's default duration is 3000 ms.
     */
    private long duration = 300;
    private AnimationListener.Stop stopListener;

    AnimationBuilder(View[] views) {
        this.views = views;
    }

    public AnimationBuilder translationY(float... y) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, y));
        }
        return this;
    }

    /** Animates the views' layout width through the values. */
    public AnimationBuilder width(float... width) {
        for (final View view : views) {
            ValueAnimator animator = ValueAnimator.ofFloat(width);
            animator.addUpdateListener(a -> {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    params.width = (int) (float) (Float) a.getAnimatedValue();
                    view.setLayoutParams(params);
                }
            });
            animators.add(animator);
        }
        return this;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    /**
     * Returns nothing here; the library's start() returns the ViewAnimator.
     */
    public void start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        set.start();
    }
}
