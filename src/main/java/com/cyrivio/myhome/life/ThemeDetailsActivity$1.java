/*
 * Chooses the divider drawn under each row of the theme details list, using the row's view type
 * and position as reported by the list's adapter.
 */
package com.cyrivio.myhome.life;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class ThemeDetailsActivity$1
  extends SectionDecoration
{
  final ThemeDetailsActivity this$0;
  
  ThemeDetailsActivity$1(ThemeDetailsActivity paramThemeDetailsActivity)
  {
    this.this$0 = paramThemeDetailsActivity;
  }
  
  @Override
  public SectionDecoration.SectionStyle getSectionStyle(int paramInt)
  {
    SectionDecoration.SolidSectionStyle localSolidSectionStyle = new SectionDecoration.SolidSectionStyle();
    localSolidSectionStyle.bottom = DensityUtil.dpToPx(this.this$0, 10.0F);
    localSolidSectionStyle.color = Color.parseColor("#f5f5f5");
    // The default is a 10dp band. Type 2 rows get a 0.5dp line, the last row gets a 20dp band, and
    // type 3 rows get no divider. Type is checked before position, so a last row of type 2 still
    // gets the thin line.
    if (this.this$0.recyclerView.getAdapter().getItemViewType(paramInt) == 2)
    {
      localSolidSectionStyle.bottom = DensityUtil.dpToPx(this.this$0, 0.5F);
      localSolidSectionStyle.color = Color.parseColor("#f1f1f1");
    }
    else if (paramInt == this.this$0.recyclerView.getAdapter().getItemCount() - 1)
    {
      localSolidSectionStyle.bottom = DensityUtil.dpToPx(this.this$0, 20.0F);
    }
    else if (this.this$0.recyclerView.getAdapter().getItemViewType(paramInt) == 3)
    {
      return null;
    }
    return localSolidSectionStyle;
  }
}
