/*
 * Supplies the divider under each section of the article list, whatever the position. Each call
 * returns a new solid style with a half-dp bottom converted to pixels for the activity's density,
 * in colour #f1f1f1.
 */
package com.cyrivio.myhome.life;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class ArticleListSectionDecoration extends SectionDecoration {
    final ArticleListActivity screen;

    ArticleListSectionDecoration(ArticleListActivity screen) {
        this.screen = screen;
    }

    @Override
    public SectionStyle getSectionStyle(int pos) {
        SectionDecoration.SolidSectionStyle style = new SolidSectionStyle();
        style.bottom = DensityUtil.dpToPx(this.screen.activity, 0.5f);
        style.color = Color.parseColor("#f1f1f1");
        return style;
    }
}
