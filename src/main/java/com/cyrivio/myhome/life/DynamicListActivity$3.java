package com.cyrivio.myhome.life;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class DynamicListActivity$3
  extends SectionDecoration
{
  final DynamicListActivity this$0;
  
  DynamicListActivity$3(DynamicListActivity paramDynamicListActivity)
  {
    this.this$0 = paramDynamicListActivity;
  }
  
  @Override
  public SectionDecoration.SectionStyle getSectionStyle(int paramInt)
  {
    SectionDecoration.SolidSectionStyle localSolidSectionStyle = new SectionDecoration.SolidSectionStyle();
    // The defaults are built first, but position 0 still gets no divider at all.
    localSolidSectionStyle.bottom = DensityUtil.dpToPx(this.this$0.activity, 0.5F);
    localSolidSectionStyle.color = Color.parseColor("#e8e8e8");
    if (paramInt == 0) {
      return null;
    }
    // The last row gets the thicker 20dp block only when it is at position 4 or later. With 3
    // items, position 2 keeps the 0.5dp line.
    if ((paramInt == this.this$0.recyclerView.getAdapter().getItemCount() - 1) && (paramInt >= 4))
    {
      localSolidSectionStyle.color = Color.parseColor("#f5f5f5");
      localSolidSectionStyle.bottom = DensityUtil.dpToPx(this.this$0.activity, 20.0F);
    }
    return localSolidSectionStyle;
  }
}
