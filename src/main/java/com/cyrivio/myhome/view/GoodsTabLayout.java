package com.cyrivio.myhome.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The section tabs of a product page (商品 / 秀体验 / 详情 / 推荐 / 参数): equal-width titles, the
 * current one in bold; a tap selects a tab and tells the listener its position and title.
 */
public class GoodsTabLayout extends LinearLayout {

    private OnTabSelectListener listener;
    private int currentTab;

    public GoodsTabLayout(Context context) {
        this(context, null);
    }

    public GoodsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Replaces the tabs, one per title; the first is current. */
    public void setTabs(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int position = i;
            tab.setOnClickListener(v -> {
                selectTab(position);
                if (listener != null) {
                    listener.onTabSelected(position, titles.get(position));
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(0);
    }

    /** Marks a tab current without telling the listener (e.g. while the page scrolls). */
    public void selectTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            tab.getPaint().setFakeBoldText(selected);
            tab.invalidate();
        }
    }

    public interface OnTabSelectListener {
        void onTabSelected(int position, String tabName);
    }
}
