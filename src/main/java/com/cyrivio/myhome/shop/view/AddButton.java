/*
 * Shows an add button that has two states: expanded, where it is a square as wide as it is tall,
 * and collapsed, where its width is animated down to the dp75 dimension. collapse() shrinks it. A
 * click while collapsed animates the width back to the height and then calls the listener. A click
 * while expanded calls the listener at once. If no listener is set, a click does nothing.
 */
package com.cyrivio.myhome.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;

@NBSInstrumented
public class AddButton extends ImageView implements View.OnClickListener {

    /**
     * Starts true, so a new button measures as a square. collapse() clears it, and the click
     * animation or setState(true) sets it back.
     */
    private boolean expanded = true;
    private AnimListener listener;

    public AddButton(Context context) {
        super(context);
        this.setOnClickListener(this);
    }

    public AddButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
    }

    interface AnimListener {
        void onAnimationEnd();
    }

    void setAnimListner(AnimListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is measured first from the parent's spec so it can be reused below as an
        // exact width. For example, a 120px height spec gives a 120x120 button.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int mWidth = widthMeasureSpec;
        int mHeight = heightMeasureSpec;
        // While expanded the button is kept square, sized by its measured height
        if (expanded) {
            mWidth = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
            mHeight = mWidth;
        }
        super.onMeasure(mWidth, mHeight);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (listener != null) {
            if (!expanded) {
                // Clicks stay disabled until the width animation stops, so a second tap cannot
                // start another animation. The listener only runs once the width has grown back to
                // the height.
                setClickable(false);
                ViewAnimator.animate(new View[]{this})
                        .width(getWidth(), getHeight()).duration(300).onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        expanded = true;
                        invalidate();
                        setClickable(true);
                        listener.onAnimationEnd();
                    }
                }).start();
            } else {
                listener.onAnimationEnd();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setState(boolean isPlus) {
        expanded = isPlus;
        invalidate();
    }

    public void collapse() {
        // Cleared before animating so that onMeasure stops forcing a square while the width
        // shrinks.
        expanded = false;
        ViewAnimator.animate(new View[]{this})
                .width(getWidth(), getContext().getResources().getDimension(R.dimen.dp75)).duration(300).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                invalidate();
            }
        }).start();
    }
}
