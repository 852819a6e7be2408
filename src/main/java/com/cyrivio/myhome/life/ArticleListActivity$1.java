package com.cyrivio.myhome.life;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class ArticleListActivity$1 extends SectionDecoration {
    final /* synthetic */ ArticleListActivity this$0;

    ArticleListActivity$1(ArticleListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public SectionStyle getSectionStyle(int pos) {
        // Every row gets the same solid bottom divider, half a dp tall and light grey; pos is
        // ignored.
        SectionDecoration.SolidSectionStyle style = new SolidSectionStyle();
        style.bottom = DensityUtil.dpToPx(this.this$0.activity, 0.5f);
        style.color = Color.parseColor("#f1f1f1");
        return style;
    }
}
