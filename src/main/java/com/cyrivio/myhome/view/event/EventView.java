package com.cyrivio.myhome.view.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cyrivio.myhome.util.burying.BuryingViewTagger;

/**
 * A View whose clicks are counted: a click that a listener handles is reported with the burying
 * tags set on the view (page, module, position, action).
 */
public class EventView extends View {

    public EventView(Context context) {
        this(context, null);
    }

    public EventView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventView(Context context, AttributeSet attrs, int defStyleAttr) {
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
