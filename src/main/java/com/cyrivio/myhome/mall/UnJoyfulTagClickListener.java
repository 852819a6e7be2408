/*
 * Keeps a clicked tag's text colour in step with its check state: a checked TagView's text takes
 * the app colour main_tab_sel, looked up against the activity, and an unchecked one a fixed grey.
 */
package com.cyrivio.myhome.mall;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

class UnJoyfulTagClickListener implements TagFlowLayout.OnTagClickListener {
    final UnJoyfulActivity activity;

    UnJoyfulTagClickListener(UnJoyfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
        TagView tagLayout = (TagView) view;
        // The cast needs each tag's inner view to be a TextView; any other view throws
        // ClassCastException here.
        TextView textView = (TextView) tagLayout.getTagView();
        if (tagLayout.isChecked()) {
            textView.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_sel));
        } else {
            textView.setTextColor(Color.parseColor("#777777"));
        }
        return true;
    }
}
