/*
 * Appends one name/value row per GoodsParamsBean to a LinearLayout, with a thin divider between
 * rows. Any value that wraps onto several lines gets looser spacing. setContainer and
 * setLayoutType must be called before fillParams to take effect; without a container, fillParams
 * looks one up in parentView. Rows are only added, never removed, so a second call on the same
 * container appends another full set.
 */
package com.cyrivio.myhome.mall.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.GoodsParamsBean;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.List;

public class SpecParamsFiller {

    /**
     * A value of 1 gives the first row a 20 dp top margin; other values add no extra margin.
     */
    private int layoutType;
    private LinearLayout container;
    private BaseActivity activity;

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setContainer(LinearLayout container) {
        this.container = container;
    }

    public SpecParamsFiller(BaseActivity activity) {
        this.activity = activity;
    }

    public void fillParams(ViewGroup parentView,List<GoodsParamsBean> paramsList) {
        // The lookup happens only when no container was set, and the result is kept for later
        // calls.
        if (container == null) {
            container = parentView.findViewById(R.id.ll_ft_spec_parent);
        }

        // A null or empty list adds nothing, though the container lookup above has already run.
        if (paramsList == null || paramsList.size() == 0) {
            return;
        }

        for (int i = 0; i < paramsList.size(); i++) {
             final ViewGroup item = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_ft_spec_child, null);// 创建新的内容View对象，每个都是独立存在的，就不重用了吧？
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if(layoutType==1&&i==0){
                layoutParams.setMargins(0, DensityUtil.dpToPx(activity,20),0,0);
            }
                item.setLayoutParams(layoutParams);

                final TextView nameView = (TextView) item.findViewById(R.id.tvSpecName);
                final TextView valueView = (TextView) item.findViewById(R.id.tvSpecValue);

                nameView.setText(paramsList.get(i).getParamTitle());
                valueView.setText(paramsList.get(i).getParamValue());

                container.addView(item);
                // Each divider is 0.5 dp tall with 15 dp side margins and is added after every row
                // except the last.
                View viewSplit=new View(activity);
                viewSplit.setBackgroundColor(ContextCompat.getColor(activity,R.color.line_channle2));
            LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dpToPx(activity,0.5f));
            lineParams.setMargins(DensityUtil.dpToPx(activity,15),0,DensityUtil.dpToPx(activity,15),0);
            viewSplit.setLayoutParams(lineParams);
            if(i!=paramsList.size()-1){
                container.addView(viewSplit);
            }

                // The value's line count is only known after layout, so a one-shot pre-draw
                // listener checks it and removes itself first. A value with more than one line
                // gets 11 dp vertical padding and 1.3x line spacing, and the name gets 11 dp
                // bottom padding. Returning false cancels that frame's draw so the adjusted
                // spacing is laid out before the row is shown.
                valueView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        valueView.getViewTreeObserver().removeOnPreDrawListener(this);

                        if (valueView.getLineCount() > 1) {
                            item.setLayoutParams(layoutParams);
                            valueView.setPadding(0, DensityUtil.dpToPx(activity, 11), 0, DensityUtil.dpToPx(activity, 11));
                            valueView.setLineSpacing(1,1.3f);
                            nameView.setPadding(0, 0, 0, DensityUtil.dpToPx(activity, 11));
                        }
                        return false;
                    }
                });
        }
    }
}
