/*
 * Supplies divider styles for the dynamic list: a 0.5 dp line in #e8e8e8 below rows, none for the
 * first row, and a 20 dp #f5f5f5 gap after a long list's last row.
 */
package com.cyrivio.myhome.life;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class DynamicListDividerDecoration
  extends SectionDecoration
{
  final DynamicListActivity screen;
  
  DynamicListDividerDecoration(DynamicListActivity screen)
  {
    this.screen = screen;
  }
  
  @Override
  public SectionDecoration.SectionStyle getSectionStyle(int position)
  {
    SectionDecoration.SolidSectionStyle style = new SectionDecoration.SolidSectionStyle();
    style.bottom = DensityUtil.dpToPx(screen.activity, 0.5F);
    style.color = Color.parseColor("#e8e8e8");
    // Position 0 gets no divider at all.
    if (position == 0) {
      return null;
    }
    // With 10 items, only position 9 gets the wide gap. With 3 items, position 2 is below 4 and
    // keeps the thin line.
    if ((position == screen.recyclerView.getAdapter().getItemCount() - 1) && (position >= 4))
    {
      style.color = Color.parseColor("#f5f5f5");
      style.bottom = DensityUtil.dpToPx(screen.activity, 20.0F);
    }
    return style;
  }
}
