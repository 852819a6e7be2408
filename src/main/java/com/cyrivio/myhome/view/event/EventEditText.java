package com.cyrivio.myhome.view.event;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cyrivio.myhome.util.burying.BuryingViewTagger;

/**
 * An EditText whose clicks are counted: a click that a listener handles is reported with the burying
 * tags set on the view (page, module, position, action).
 */
public class EventEditText extends EditText {

    public EventEditText(Context context) {
        this(context, null);
    }

    public EventEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EventEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
