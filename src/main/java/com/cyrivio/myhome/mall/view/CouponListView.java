/*
 * Shows coupon offers as a single horizontal row of red text labels and drops the labels that do
 * not fit. setTicketData turns each ticket's properties into a label text, and setData creates one
 * TextView per text. onMeasure adds up the children's widths and left margins until the total
 * passes the available width, then removes that child and every child after it. Removed labels are
 * gone for good, and setData adds to whatever children remain rather than replacing them.
 */
package com.cyrivio.myhome.mall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.CouponListBean;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponListView extends LinearLayout {


    public CouponListView(Context context) {
        super(context);
        initView();
    }

    public CouponListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CouponListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("NewApi")
    public CouponListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Each child is measured with the parent's own specs. For example, with 300 px available and
     * labels of 100, 120 and 90 px plus 4 px margins on the second and third, the totals run 100,
     * 224, 318, so index 2 overflows and one label is removed.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int tWidth = 0;
        //最大开放宽度
        int meW = MeasureSpec.getSize(widthMeasureSpec);
        //最大开放高度
        int meH = MeasureSpec.getSize(heightMeasureSpec);
        int cutCount = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View v = getChildAt(index);
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            int childW ;
            int childH ;
            measureChild(v, widthMeasureSpec, heightMeasureSpec);
            childH = v.getMeasuredHeight();
            childW = v.getMeasuredWidth();
            // Only the left margin is counted, matching setData, which sets margins on the left
            // side only.
            tWidth = tWidth + childW + lp.leftMargin;
            LogUtil.info("tWidth="+tWidth);
            LogUtil.info("childW=" + childW + "childH=" + childH);
            if (tWidth > meW) {
                cutCount = Math.max(index, 1);
                break;
            }
        }
        // cutCount stays 0 when everything fits. It is 1 when the very first label alone
        // overflows, so that label is kept and ellipsized.
        if (cutCount != 0) {
            removeViews(cutCount, getChildCount() - cutCount);
        }
        LogUtil.info("meW=" + meW + "meH" + meH);


    }


    private void initView() {
        setOrientation(HORIZONTAL);
        ArrayList<String> list = new ArrayList<>();
        list.add("立减10元");
        list.add("满199减10");
        list.add("满199减20");
        list.add("满599减60");
        list.add("满59900减6000");
    }

    /**
     * Each text becomes a 12sp, single-line, end-ellipsized, centered label. Every label after the
     * first gets a 4 dp left margin, which onMeasure includes in its width total. A null list
     * throws.
     */
    public void setData(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i);
            TextView tag = new TextView(getContext());
            tag.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shoppage_bg_coupon_redemption));
            tag.setText(text);
            tag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main_red));
            tag.setTextSize(12);
            tag.setMaxLines(1);
            tag.setEllipsize(TextUtils.TruncateAt.END);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (i!=0) {
                lp.setMargins(DensityUtil.dpToPx(getContext(), 4), 0, 0, 0);
            }
            tag.setLayoutParams(lp);
            tag.setGravity(Gravity.CENTER);
            addView(tag);
        }
    }

    /**
     * Builds one text per ticket. A "discount" type gives the value followed by "折券". Otherwise a
     * non-zero product_price_egt gives "满", the threshold, "减" and the value, and a zero threshold
     * gives "立减", the value and "元". For example, threshold "199" with value "10" gives "满199减10",
     * while "0" with "10" gives "立减10元".
     */
    public void setTicketData(List<CouponListBean.Ticket_list> ticket_list) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < ticket_list.size(); i++) {
            StringBuilder sb = new StringBuilder();
            // getAProps() must not be null, since its type is read straight away.
            CouponListBean.AProps aProps = ticket_list.get(i).getAProps();
            if ("discount".equals(aProps.getType())) {
                sb.append(aProps.getValues());
                sb.append("折券");
            } else {
                // product_price_egt must parse as a float: null throws NullPointerException and
                // non-numeric text throws NumberFormatException.
                if (Float.parseFloat(aProps.getProduct_price_egt()) != 0) {
                    sb.append("满");
                    sb.append(aProps.getProduct_price_egt());
                    sb.append("减");
                    sb.append(aProps.getValues());
                } else {
                    sb.append("立减");
                    sb.append(aProps.getValues());
                    sb.append('元');
                }
            }
            list.add(sb.toString());
        }
        setData(list);
    }


}
