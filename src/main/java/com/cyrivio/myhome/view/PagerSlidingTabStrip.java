/*
 * Shows a horizontally scrolling row of text tabs, one TextView per string inside a single
 * LinearLayout, with a line under the current one. setTabsText rebuilds the row, and
 * setCurrentPosition moves the highlight and scrolls that tab into view. Every style setter goes
 * through updateTabStyles, which recolours all tabs and the line. A tap only reports its position;
 * the current tab changes only through setCurrentPosition.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivio.myhome.callback.ItemLongClickListener;

/**
 * A row of text tabs (e.g. province / city / district) with a line under the current one; a tap on
 * a tab is reported with its position.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;
    private String[] tabs = new String[0];
    private int currentPosition;
    private int textSize;
    private int textColor = Color.parseColor("#333333");
    private int selectedColor = Color.parseColor("#E8383D");
    private ItemLongClickListener tabOnClickListener;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab row stretch to the view's width when the tabs together are narrower than
        // it.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; without this the indicator line drawn in onDraw would
        // never appear.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        // Stored in px, e.g. 14 dp at density 2 is 28 px, applied with COMPLEX_UNIT_PX in
        // updateTabStyles.
        textSize = (int) (14 * density);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Text size of the tabs, in px. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    /** Colour of the current tab and of the line under it. */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        updateTabStyles();
    }

    public void setTabOnClickListener(ItemLongClickListener listener) {
        this.tabOnClickListener = listener;
    }

    public String[] getTabs() {
        return tabs;
    }

    /** Replaces the tabs by {@code words}, one tab each. */
    public void setTabsText(String[] words) {
        tabs = words == null ? new String[0] : words;
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (tabOnClickListener != null) {
                    // The tap goes through onItemLongClick with the tab's index; it does not
                    // select the tab.
                    tabOnClickListener.onItemLongClick(v, position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Keeps the highlight on an existing tab: a current position of 4 with three new tabs
        // becomes 2, and an empty row gives 0.
        if (currentPosition >= tabs.length) {
            currentPosition = Math.max(0, tabs.length - 1);
        }
        updateTabStyles();
    }

    public void setCurrentPosition(int position) {
        // Not range-checked: a position with no tab leaves every tab in the normal colour, and
        // onDraw draws no line.
        currentPosition = position;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Posted so the scroll runs after the next layout, when a freshly added tab has its
            // real left edge; the tab then sits tabPadding from the visible start, clamped at 0
            // for the first tab.
            post(() -> smoothScrollTo(Math.max(0, tab.getLeft() - tabPadding), 0));
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == currentPosition ? selectedColor : textColor);
        }
        indicatorPaint.setColor(selectedColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        int height = getHeight();
        // The line spans only the text, from the tab's left plus padding to its right minus
        // padding, on the strip's bottom edge.
        canvas.drawRect(tab.getLeft() + tabPadding, height - indicatorHeight, tab.getRight() - tabPadding, height,
                indicatorPaint);
    }
}
