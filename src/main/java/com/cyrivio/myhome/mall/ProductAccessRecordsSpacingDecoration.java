/*
 * Gives the product access-records grid per-item spacing. Even positions get the full left spacing
 * and odd ones half. Items get a 15 dp bottom gap, except the first two positions when the list
 * has three or more entries. Each style is returned with color 0.
 */
package com.cyrivio.myhome.mall;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;

class ProductAccessRecordsSpacingDecoration extends SectionDecoration {
    final ProductAccessRecordsActivity screen;
    final int spacing;

    ProductAccessRecordsSpacingDecoration(ProductAccessRecordsActivity screen, int spacing) {
        this.screen = screen;
        this.spacing = spacing;
    }

    @Override
    public SectionStyle getSectionStyle(int position) {
        SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
        LogUtil.info("p[oxmn=" + position);
        // With null or empty data, a style with default fields is returned and no spacing is
        // applied.
        if (screen.adapter.getData() == null || screen.adapter.getData().size() == 0) {
            return solidSectionStyle;
        }
        // With a spacing of 30, position 4 gets left 30 and position 5 gets left 15, since 30 / 2
        // = 15.
        if (position % 2 == 0) {
            solidSectionStyle.left = this.spacing;
        } else {
            solidSectionStyle.left = this.spacing / 2;
        }
        // Positions 0 and 1 get the bottom gap only when the list holds one or two items. Every
        // later position always gets it.
        if (position == 0 || position == 1) {
            if (screen.adapter.getData().size() == 1 || screen.adapter.getData().size() == 2) {
                solidSectionStyle.bottom = (int) ResourceHelper.getDimension(R.dimen.dp15);
            }
        } else {
            solidSectionStyle.bottom = (int) ResourceHelper.getDimension(R.dimen.dp15);
        }
        solidSectionStyle.color = 0;
        return solidSectionStyle;
    }
}
