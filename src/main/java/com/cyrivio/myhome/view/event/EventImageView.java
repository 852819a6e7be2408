package com.cyrivio.myhome.view.event;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyrivio.myhome.util.burying.BuryingViewTagger;

/**
 * An ImageView whose clicks are counted: a click that a listener handles is reported with the burying
 * tags set on the view (page, module, position, action).
 */
public class EventImageView extends ImageView {

    public EventImageView(Context context) {
        this(context, null);
    }

    public EventImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (handled) {
            BuryingViewTagger.trackClick(this);
        }
        return handled;
    }
}
