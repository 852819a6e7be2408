/*
 * Renders promotion labels as a horizontal row of small TextViews, built from plain strings
 * through setData or from flag entities through setFlagsData. Each call first removes the previous
 * labels, so a null or empty list leaves the row empty. Padding and margins derive from a 1 dp
 * unit computed in initView, and one LayoutParams instance is shared by every label that either
 * method adds.
 */
package com.cyrivio.myhome.mall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.FlagsEntity;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.List;

public class PromotionTagsView extends LinearLayout {

    private int horizontalPadding;
    private int verticalPadding;
    private int tagMargin;
    /**
     * Created lazily on first use and then reused by every tag: wrap-content width, full height
     * and a right margin of tagMargin. Because it is shared, changing it on one tag changes it on
     * all of them.
     */
    private LayoutParams tagLayoutParams;
    private int flagPadding;

    public PromotionTagsView(Context context) {
        super(context);
        initView();
    }

    public PromotionTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PromotionTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("NewApi")
    public PromotionTagsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Sizes derive from 1 dp: vertical padding 1 dp, horizontal padding 2 dp, tag margin 4 dp,
     * with flag padding a separate 3 dp. At a density of 2 these come to 2, 4, 8 and 6 px.
     */
    private void initView() {
        setOrientation(HORIZONTAL);
        verticalPadding = DensityUtil.dpToPx(getContext(), 1);
        horizontalPadding = verticalPadding * 2;
        tagMargin = horizontalPadding * 2;
        flagPadding = DensityUtil.dpToPx(getContext(), 3);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setData(List<String> list) {
        // Clearing comes before the null and empty check, so passing an empty list still removes
        // the old tags.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (null == list || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i);
            TextView tag = new TextView(getContext());
            tag.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_mall_tag));
            tag.setText(text);
            tag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main_red));
            tag.setTextSize(10);
            tag.setMaxLines(1);
            tag.setEllipsize(TextUtils.TruncateAt.END);
            // String tags use 2 dp horizontal padding, while flag tags use flagPadding instead.
            tag.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tag.setIncludeFontPadding(false);
            if (null == tagLayoutParams) {
                tagLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tagLayoutParams.setMargins(0, 0, tagMargin, 0);
            }
            tag.setLayoutParams(tagLayoutParams);
            addView(tag);
        }

    }

    /**
     * Styles each flag by type. "sale_out" gets the sold-out background with the home_item_content
     * text color, and "new" gets its own background with white text. "promotion" with
     * business_type "6", and any other type, get the standard red tag. "promotion" with
     * business_type "7" is skipped entirely.
     */
    public void setFlagsData(List<FlagsEntity> list) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (null == list || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i).getTitle();
            TextView tag = new TextView(getContext());
            if ("sale_out".equals(list.get(i).getType())) {
                tag.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_mall_soldout));
                tag.setTextColor(ContextCompat.getColor(getContext(), R.color.home_item_content));
            } else if ("new".equals(list.get(i).getType())) {
                tag.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_mall_new2));
                tag.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else if ("promotion".equals(list.get(i).getType()) && "6".equals( list.get(i).getBusiness_type())) {
                tag.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_mall_tag));
                tag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main_red));

            } else if ("promotion".equals(list.get(i).getType())&& "7".equals( list.get(i).getBusiness_type())){
               // Skips before addView, so the TextView created above is discarded and takes no
               // space in the row.
               continue;
            } else {
                tag.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_mall_tag));
                tag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main_red));
            }
            tag.setText(text);
            tag.setTextSize(10);
            tag.setMaxLines(1);
            tag.setEllipsize(TextUtils.TruncateAt.END);
            tag.setPadding(flagPadding, verticalPadding, flagPadding, verticalPadding);
            tag.setIncludeFontPadding(false);
            if (null == tagLayoutParams) {
                tagLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tagLayoutParams.setMargins(0, 0, tagMargin, 0);
            }
            tag.setLayoutParams(tagLayoutParams);
            addView(tag);
        }

    }
}
