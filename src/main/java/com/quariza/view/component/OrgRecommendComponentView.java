/*
 * Shows a horizontal strip of recommended brands rendered by RecommendBrandAdapter, spaced by a
 * section decoration. A tap first sends a tracking record and then opens the brand user's
 * homepage. The record is built from the brand's user id, its position and the
 * cd_item_recommend_org string resource. setData replaces the shown list.
 */
package com.quariza.view.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.baselib.base.AppContextHolder;
import com.quariza.entity.BrandRecommendEntity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.burying.BuryingActionFactory;

import java.util.ArrayList;

public class OrgRecommendComponentView extends RecyclerView {
    private Context context;
    private RecommendBrandAdapter adapter;

    public OrgRecommendComponentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OrgRecommendComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public OrgRecommendComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        // Here the first position's left value is smaller than the right value. Position 0 sets
        // left to 8 dp and right to 12 dp, and later positions set only right to 12 dp.
        addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle style = new SolidSectionStyle();
                if (position == 0) {
                    style.right = DensityUtil.dpToPx(AppContextHolder.application, 12.0F);
                    style.left = DensityUtil.dpToPx(AppContextHolder.application, 8.0F);
                } else {
                    style.right = DensityUtil.dpToPx(AppContextHolder.application, 12.0F);
                }
                style.color = 0;
                return style;
            }
        });
        // Starts with a null list until setData is called.
        adapter = new RecommendBrandAdapter(null);
        setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The tracking record is sent before navigation starts. The position is the
                // adapter position, so the first brand reports 0.
                BuryingActionFactory.sendInfo(BuryingActionFactory.createMallHomeInfo(adapter.getItem(position).getUser_id(), position, R.string.cd_item_recommend_org));
                ActivityNavigator.openHomepageByIdTyped(context, adapter.getItem(position).getUser_id());
            }
        });
    }

    public void setData(ArrayList<BrandRecommendEntity> lists) {
        // Replaces the shown brands with the given list.
        if (adapter != null) adapter.setNewData(lists);
    }
}
