/*
 * Builds a table of product sizes inside a RelativeLayout, placing every child by absolute left
 * and top margins in dp instead of by relative rules. The constructors call initViews, which adds
 * a fixed header row and a divider under it. setData then appends one row per size entry: a name
 * cell and the length, width and height cells, plus a divider under the row. After the last row it
 * also adds a vertical line at the 150 dp column. Header and data cells line up only because they
 * share the same left margins, so a column has to be moved in both places.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivio.myhome.bean.GoodsDetailsBean;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.List;

/**
 * Only the two- and three-argument constructors exist, so the view can be created from a layout
 * file or with an explicit AttributeSet but not from a Context alone.
 */
public class ParameterSizeView extends RelativeLayout {
    String tag = "dghiwk";
    private int minValue = 100;
    private int maxValue = 300;

    public ParameterSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ParameterSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Adds the header children in a fixed order, all 10 dp from the top, at left margins of 15,
     * 86, 174, 236 and 299 dp; setData reuses 174, 236 and 299 for its number cells and 86.5 for
     * the name cell.
     */
    private void initViews() {
        TextView sc = new TextView(getContext());
        sc.setText("尺寸");
        sc.setTextColor(Color.parseColor("#777777"));
        // The one-argument setTextSize uses sp units, while the AbsoluteSizeSpans below use dp
        // because their second argument is true.
        sc.setTextSize(13);
        RelativeLayout.LayoutParams sclp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sclp.setMargins(DensityUtil.dpToPx(getContext(), 15), DensityUtil.dpToPx(getContext(), 10), 0, 0);
        addView(sc, sclp);

        TextView xx = new TextView(getContext());
        xx.setText("款型");
        xx.setTextColor(Color.parseColor("#363636"));
        xx.setTextSize(13);
        RelativeLayout.LayoutParams xxlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        xxlp.setMargins(DensityUtil.dpToPx(getContext(), 86), DensityUtil.dpToPx(getContext(), 10), 0, 0);
        addView(xx, xxlp);

        TextView cww = new TextView(getContext());
        // The spans cover index 0 for the single leading character and 1 to 4 for "(m)", so the
        // text must stay four characters long; a shorter text would make setSpan throw, and a
        // longer one would leave its extra characters unstyled.
        SpannableStringBuilder builder = new SpannableStringBuilder("长(m)");
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#363636"));
        builder.setSpan(blackSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan blackSizeSpan = new AbsoluteSizeSpan(14, true);
        builder.setSpan(blackSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#777777"));
        builder.setSpan(greySpan, 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan greySizeSpan = new AbsoluteSizeSpan(12, true);
        builder.setSpan(greySizeSpan, 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cww.setText(builder);
        RelativeLayout.LayoutParams cwwlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cwwlp.setMargins(DensityUtil.dpToPx(getContext(), 174), DensityUtil.dpToPx(getContext(), 10), 0, 0);
        addView(cww, cwwlp);

        TextView kw = new TextView(getContext());
        SpannableStringBuilder builder2 = new SpannableStringBuilder("宽(m)");
        ForegroundColorSpan blackSpan2 = new ForegroundColorSpan(Color.parseColor("#363636"));
        builder2.setSpan(blackSpan2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan blackSizeSpan2 = new AbsoluteSizeSpan(14, true);
        builder2.setSpan(blackSizeSpan2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan greySpan2 = new ForegroundColorSpan(Color.parseColor("#777777"));
        builder2.setSpan(greySpan2, 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan greySizeSpan2 = new AbsoluteSizeSpan(12, true);
        builder2.setSpan(greySizeSpan2, 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        kw.setText(builder2);
        RelativeLayout.LayoutParams kwlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        kwlp.setMargins(DensityUtil.dpToPx(getContext(), 236), DensityUtil.dpToPx(getContext(), 10), 0, 0);
        addView(kw, kwlp);

        TextView gdd = new TextView(getContext());
        SpannableStringBuilder builder3 = new SpannableStringBuilder("高(m)");
        ForegroundColorSpan blackSpan3 = new ForegroundColorSpan(Color.parseColor("#363636"));
        builder3.setSpan(blackSpan3, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan blackSizeSpan3 = new AbsoluteSizeSpan(14, true);
        builder3.setSpan(blackSizeSpan3, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan greySpan3 = new ForegroundColorSpan(Color.parseColor("#777777"));
        builder3.setSpan(greySpan3, 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan greySizeSpan3 = new AbsoluteSizeSpan(12, true);
        builder3.setSpan(greySizeSpan3, 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        gdd.setText(builder3);
        RelativeLayout.LayoutParams gddlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gddlp.setMargins(DensityUtil.dpToPx(getContext(), 299), DensityUtil.dpToPx(getContext(), 10), 0, 0);
        addView(gdd, gddlp);

        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#dfdfdf"));
        // The header divider is 268 dp wide and 0.5 dp tall, starting 77 dp from the left and 33
        // dp from the top, just below the header texts; the row dividers in setData use the same
        // size but start at 150 dp.
        RelativeLayout.LayoutParams bglp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 268), DensityUtil.dpToPx(getContext(), 0.5f));
        bglp.setMargins(DensityUtil.dpToPx(getContext(), 77), DensityUtil.dpToPx(getContext(), 33), DensityUtil.dpToPx(getContext(), 24.5f), 0);
        addView(view, bglp);

    }

    /**
     * Nothing is removed first, so a second call lays new rows over the children already present.
     * A null list, or a volume that splits into fewer than three parts, throws inside the try; the
     * exception is reported and the rows added before it stay in the layout.
     */
    public void setData(List<GoodsDetailsBean.Sizes> sizeses) {
        try {
            for (int i = 0; i < sizeses.size(); i++) {
                // Any run of characters other than digits and '.' is a separator. For example,
                // "1.2*0.6*0.8" gives [1.2, 0.6, 0.8], and a leading separator gives an empty first element.
                String s = sizeses.get(i).getVolume();
                // volume holds length, width and height separated by characters other than digits and '.'
                String[] spe = s.split("[^\\d.]+");

                TextView xian = new TextView(getContext());
                xian.setText(sizeses.get(i).getSize_name());
                xian.setTextSize(14);
                xian.setTextColor(Color.parseColor("#363636"));
                RelativeLayout.LayoutParams xianlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Both branches give the same top for i = 0, since 41 + 28 * 0 = 41; with a row
                // pitch of 28 dp, row 2 sits at 97 dp.
                if (i == 0) {
                    xianlp.setMargins(DensityUtil.dpToPx(getContext(), 86.5f), DensityUtil.dpToPx(getContext(), 41), 0, 0);

                } else {
                    xianlp.setMargins(DensityUtil.dpToPx(getContext(), 86.5f), DensityUtil.dpToPx(getContext(), 41 + 28 * i), 0, 0);
                }

                addView(xian, xianlp);

                TextView cc = new TextView(getContext());
                cc.setTextSize(14);
                // spe[0], spe[1] and spe[2] fill the length, width and height columns in that
                // order. If the volume starts with a separator, spe[0] is empty and each number
                // lands one column to the right.
                cc.setText(spe[0]);
                cc.setTextColor(Color.parseColor("#363636"));
                RelativeLayout.LayoutParams cclp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    cclp.setMargins(DensityUtil.dpToPx(getContext(), 174), DensityUtil.dpToPx(getContext(), 41), 0, 0);

                } else {
                    cclp.setMargins(DensityUtil.dpToPx(getContext(), 174), DensityUtil.dpToPx(getContext(), 41 + 28 * i), 0, 0);
                }

                addView(cc, cclp);

                TextView kuan = new TextView(getContext());
                kuan.setTextSize(14);
                kuan.setText(spe[1]);
                kuan.setTextColor(Color.parseColor("#363636"));
                RelativeLayout.LayoutParams kuanlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    kuanlp.setMargins(DensityUtil.dpToPx(getContext(), 236), DensityUtil.dpToPx(getContext(), 41), 0, 0);

                } else {
                    kuanlp.setMargins(DensityUtil.dpToPx(getContext(), 236), DensityUtil.dpToPx(getContext(), 41 + 28 * i), 0, 0);
                }

                addView(kuan, kuanlp);

                TextView gao = new TextView(getContext());
                gao.setTextSize(14);
                gao.setText(spe[2]);
                gao.setTextColor(Color.parseColor("#363636"));
                RelativeLayout.LayoutParams gaolp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    gaolp.setMargins(DensityUtil.dpToPx(getContext(), 299), DensityUtil.dpToPx(getContext(), 41), 0, 0);

                } else {
                    gaolp.setMargins(DensityUtil.dpToPx(getContext(), 299), DensityUtil.dpToPx(getContext(), 41 + 28 * i), 0, 0);
                }

                addView(gao, gaolp);

                View view = new View(getContext());
                view.setBackgroundColor(Color.parseColor("#dfdfdf"));
                // This divider sits under row i, one row pitch (28 dp) below the previous divider.
                RelativeLayout.LayoutParams bglp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 268), DensityUtil.dpToPx(getContext(), 0.5f));
                // For i = 0 the top is 33 + 28 = 61 dp, and for i = 2 it is 117 dp. Each divider
                // starts at the same 150 dp as the vertical line.
                bglp.setMargins(DensityUtil.dpToPx(getContext(), 150), DensityUtil.dpToPx(getContext(), 33 + 28 * (i + 1)), DensityUtil.dpToPx(getContext(), 24.5f), 0);
                addView(view, bglp);

                // m counts the rows placed so far, so the test holds only on the last iteration
                // and the vertical line is added once; an empty list adds neither rows nor the
                // line.
                int m = i + 1;
                if (m == sizeses.size()) {
                    View jg = new View(getContext());
                    jg.setBackgroundColor(Color.parseColor("#dfdfdf"));
                    // The height is 47 + 25 * m dp plus getHeight(), the layout's current height
                    // in pixels, which is zero before the first layout pass; for three rows this
                    // gives 122 dp plus that height.
                    RelativeLayout.LayoutParams jglp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 0.5f), DensityUtil.dpToPx(getContext(), 47 + 25 * m) + getHeight());
                    // A top margin of 0 makes the line start at the top edge, so it runs down
                    // through the header as well as the rows.
                    jglp.setMargins(DensityUtil.dpToPx(getContext(), 150), DensityUtil.dpToPx(getContext(), 0), 0, 0);
                    addView(jg, jglp);
                }
            }
        } catch (Exception e) {
            // The exception is passed on with the label "catch" and not rethrown, so setData
            // always returns normally.
            ErrorReporter.reportException("catch", e);
        }
    }

}
