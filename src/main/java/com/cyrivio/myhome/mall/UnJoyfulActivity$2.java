package com.cyrivio.myhome.mall;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

class UnJoyfulActivity$2 implements TagFlowLayout.b_2 {
    final UnJoyfulActivity this$0;

    UnJoyfulActivity$2(UnJoyfulActivity unJoyfulActivity) {
        this.this$0 = unJoyfulActivity;
    }

    @Override
    public boolean a(View view, int i, FlowLayout flowLayout) {
        com.zhy.view.flowlayout.c_2 tagLayout = (com.zhy.view.flowlayout.c_2) view;
        TextView textView = (TextView) tagLayout.getTagView();
        if (tagLayout.isChecked()) {
            textView.setTextColor(ContextCompat.getColor(this.this$0, R.color.main_tab_sel));
        } else {
            textView.setTextColor(Color.parseColor("#777777"));
        }
        return true;
    }
}
