/*
 * Adds two preset SectionDecoration styles to a RecyclerView. Each is an anonymous subclass whose
 * getSectionStyle builds a new transparent SolidSectionStyle for every position it is asked about.
 * Sizes are converted from dp to pixels through the application held by AppContextHolder, so that
 * holder must be set before either method runs.
 */
package com.quariza.decoration;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.baselib.base.AppContextHolder;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

/**
 * RecyclerView 装饰与样式工具类
 * <p>
 * 提供统一样式的 RecyclerView 装饰。
 * </p>
 */
public class RecyclerDecorations {

    /**
     * 添加统一样式的 SectionDecoration（左、右、上边距 15dp）
     *
     * @param recyclerView RecyclerView 实例
     */
    public static void addUniformDecoration(RecyclerView recyclerView) {
        // Every position gets the same 15dp left, right and top inset and no bottom inset. The
        // transparent color makes the inset plain spacing.
        recyclerView.addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle style = new SolidSectionStyle();
                style.left = DensityUtil.dpToPx(AppContextHolder.application, 15);
                style.right = DensityUtil.dpToPx(AppContextHolder.application, 15);
                style.top = DensityUtil.dpToPx(AppContextHolder.application, 15);
                style.color = Color.TRANSPARENT;
                return style;
            }
        });
    }

    /**
     * 添加交错样式的 SectionDecoration（双列布局间距）
     * <p>
     * 偶数位置：左边距大、右边距小
     * 奇数位置：左边距小、右边距大
     * </p>
     *
     * @param recyclerView RecyclerView 实例
     * @param adapter      Adapter 实例（未使用）
     */
    public static void addAlternatingDecoration(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        recyclerView.addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle style = new SolidSectionStyle();
                // With two columns filled left to right, even positions get 15dp on the outer left
                // and 4.5dp toward the middle, and odd positions mirror this. The gap between
                // neighbours then totals 9dp.
                if (position % 2 == 0) {
                    style.right = DensityUtil.dpToPx(AppContextHolder.application, 4.5f);
                    style.left = DensityUtil.dpToPx(AppContextHolder.application, 15);
                } else {
                    style.left = DensityUtil.dpToPx(AppContextHolder.application, 4.5f);
                    style.right = DensityUtil.dpToPx(AppContextHolder.application, 15);
                }
                // A 10dp bottom inset on every item separates the rows.
                style.bottom = DensityUtil.dpToPx(AppContextHolder.application, 10);
                style.color = Color.TRANSPARENT;
                return style;
            }
        });
    }
}
