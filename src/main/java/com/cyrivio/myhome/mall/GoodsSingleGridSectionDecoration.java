/*
 * Gives per-position spacing to the recommended-goods grid, read through activity.productAdapter.
 * Even positions get a left inset of width and odd positions half of it; with width 20 that is 20
 * and 10, since integer division truncates odd widths.
 */
package com.cyrivio.myhome.mall;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.ResourceHelper;

class GoodsSingleGridSectionDecoration extends SectionDecoration {
    final GoodsSingleActivity activity;
    final int width;

    GoodsSingleGridSectionDecoration(GoodsSingleActivity activity, int width) {
      this.activity = activity;
      this.width = width;
    }

    @Override
    public SectionDecoration.SectionStyle getSectionStyle(int position) {
      SectionDecoration.SolidSectionStyle style = new SectionDecoration.SolidSectionStyle();
      if (position % 2 == 0) style.left = width;
      else style.left = width / 2;
      // The first two positions get a bottom gap only when productAdapter.getData() holds one or two
      // entries; later positions always get one.
      if (position == 0 || position == 1) {
        if (activity.productAdapter.getData().size() == 1 || activity.productAdapter.getData().size() == 2) {
          // dp15 from ResourceHelper.getDimension is truncated to int pixels.
          style.bottom = (int) ResourceHelper.getDimension(R.dimen.dp15);
        }
      } else {
        style.bottom = (int) ResourceHelper.getDimension(R.dimen.dp15);
      }
      // Color 0 is fully transparent, so the spacing shows no fill.
      style.color = 0;
      return style;
    }
  }
