package com.cyrivio.myhome.mall;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class GoodsDynamicListActivity$2 extends SectionDecoration {
    final GoodsDynamicListActivity this$0;

    GoodsDynamicListActivity$2(GoodsDynamicListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public SectionStyle getSectionStyle(int position) {
        // Every row gets the same divider: a 0.5dp bottom in #f1f1f1. A new style object is
        // created per call.
        SolidSectionStyle ds = new SolidSectionStyle();
        ds.bottom = DensityUtil.dpToPx(this.this$0.hostActivity, 0.5f);
        ds.color = Color.parseColor("#f1f1f1");
        return ds;
    }
}
