/*
 * Supplies a divider style for each row of the article detail list from the adapter's view type at
 * that position: a 10dp #f5f5f5 band by default, a white band for likers and article head rows,
 * none for the article page or the last row, and thin #e8e8e8 lines for comment rows and the
 * read-count row.
 */
package com.cyrivio.myhome.life;

import android.graphics.Color;

import com.cyrivio.myhome.bean.LifeActiveItemBean;
import com.cyrivio.myhome.decoration.DividerDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class ArticleDetailsDividerDecoration extends DividerDecoration {
    final ArticleDetailsActivity activity;

    ArticleDetailsDividerDecoration(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public DividerInfo getDividerInfo(int itemPosition) {
        DividerStyle style = new DividerStyle();
        style.size = DensityUtil.dpToPx(this.activity, 10.0f);
        style.color = Color.parseColor("#f5f5f5");
        // Checked before the last-item test, so a final likers or article head row still gets a white
        // divider.
        if (LifeActiveItemBean.ITEM_AND_THUMP == this.activity.adapter.getItemViewType(itemPosition) || LifeActiveItemBean.TOP_ARTICLE == this.activity.adapter.getItemViewType(itemPosition)) {
            style.offset = DensityUtil.dpToPx(this.activity, 0.0f);
            style.color = Color.parseColor("#ffffff");
        } else if (LifeActiveItemBean.CONTENT_H5 == this.activity.adapter.getItemViewType(itemPosition) || itemPosition == this.activity.adapter.getItemCount() - 1) {
            // Null for the article page and for the last row of any other type.
            style = null;
        } else if (LifeActiveItemBean.LIST_COMMENT == this.activity.adapter.getItemViewType(itemPosition)) {
            // Comment rows get a 0.5dp line, with 15dp passed for both margins.
            style.size = DensityUtil.dpToPx(this.activity, 0.5f);
            style.color = Color.parseColor("#e8e8e8");
            style.setMargins(DensityUtil.dpToPx(this.activity, 15.0f), DensityUtil.dpToPx(this.activity, 15.0f));
        } else if (LifeActiveItemBean.CONTENT_H5_REDER_COUNT == this.activity.adapter.getItemViewType(itemPosition)) {
            // The read-count row gets the same thin line, but no margins are set.
            style.size = DensityUtil.dpToPx(this.activity, 0.5f);
            style.color = Color.parseColor("#e8e8e8");
        }
        // A null result means no divider for this row; any view type not matched above keeps the
        // default 10dp grey band.
        return style;
    }
}
