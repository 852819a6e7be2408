package com.cyrivio.myhome.mall;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class GoodsSingleSolidSectionDecoration extends SectionDecoration {
    final GoodsSingleActivity activity;

    GoodsSingleSolidSectionDecoration(GoodsSingleActivity activity) {
      this.activity = activity;
    }

    /**
     * Only view types 5 and 2 get a 0.5 dp top line; every other position returns null. The
     * position is passed as is, without adding getHeaderLayoutCount().
     */
    @Override
    public SectionDecoration.SectionStyle getSectionStyle(int position) {
      if (activity.goodsAdapter.getItemViewType(position) == 5 || activity.goodsAdapter.getItemViewType(
          position) == 2) {
        SectionDecoration.SolidSectionStyle style = new SectionDecoration.SolidSectionStyle();
        style.top = DensityUtil.dpToPx(activity.context, 0.5f);
        style.color = Color.parseColor("#f1f1f1");
        return style;
      } else {
        return null;
      }
    }
  }
