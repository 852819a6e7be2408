/*
 * Spaces items by the parity of their position, with fill colour 0 and a bottom gap of 30 on every
 * item.
 */
package com.cyrivio.myhome.shop;

import com.cyrivio.myhome.decoration.SectionDecoration;

/**
 * 商品图集页
 */

class ShopImageSectionDecoration extends SectionDecoration {
    final ShopImageActivity activity;

    ShopImageSectionDecoration(ShopImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public SectionStyle getSectionStyle(int position) {
        SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
        solidSectionStyle.color = 0;
        // Position 4 gets left 30 and right 15; position 5 gets left 15 and right 30. These are
        // raw values and do not pass through dpToPx.
        if (position % 2 == 0) {
            solidSectionStyle.left = 30;
            solidSectionStyle.right = 15;
        } else {
            solidSectionStyle.left = 15;
            solidSectionStyle.right = 30;
        }
        solidSectionStyle.bottom = 30;
        return solidSectionStyle;
    }
}
