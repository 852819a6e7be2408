package com.cyrivio.myhome.life;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class TopicDetailsActivity$1 extends SectionDecoration {
    final TopicDetailsActivity this$0;

    TopicDetailsActivity$1(TopicDetailsActivity topicDetailsActivity) {
        this.this$0 = topicDetailsActivity;
    }

    @Override
    public SectionStyle getSectionStyle(int i) {
        // The style starts as a 10dp #f5f5f5 gap. The branches below may replace it with a 0.5dp
        // #f1f1f1 divider or, on the last row, a 25dp white gap.
        SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
        solidSectionStyle.bottom = DensityUtil.dpToPx(this.this$0, 10.0f);
        int parseColor = Color.parseColor("#f5f5f5");
        solidSectionStyle.color = parseColor;
        if (1 != this.this$0.adapter.getItemViewType(i) && this.this$0.adapter.getItemViewType(i) != 0) {
            solidSectionStyle.bottom = DensityUtil.dpToPx(this.this$0, 0.5f);
            solidSectionStyle.color = Color.parseColor("#f1f1f1");
        } else if (i == this.this$0.adapter.getItemCount() - 1) {
            solidSectionStyle.bottom = DensityUtil.dpToPx(this.this$0, 25.0f);
            solidSectionStyle.color = Color.parseColor("#ffffff");
        }
        return solidSectionStyle;
    }
}
