/*
 * Shows a horizontal strip of brands rendered by BrandListAdapter, where tapping a brand opens the
 * homepage for its org user id. Every constructor stores the context and calls initView, which
 * sets the horizontal layout, the spacing, an initially empty adapter and the click handler.
 * setData later replaces the list.
 */
package com.quariza.view.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.baselib.base.AppContextHolder;
import com.quariza.entity.BrandListEntity;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.ArrayList;

public class OrgSelectionComponentView extends RecyclerView {
    private Context context;
    private BrandListAdapter adapter;

    public OrgSelectionComponentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OrgSelectionComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public OrgSelectionComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        // The style for position 0 sets left to 13 dp and right to 4 dp; each later position sets
        // only right to 4 dp.
        addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle style = new SolidSectionStyle();
                if (position == 0) {
                    style.right = DensityUtil.dpToPx(AppContextHolder.application, 4.0F);
                    style.left = DensityUtil.dpToPx(AppContextHolder.application, 13.0F);
                } else {
                    style.right = DensityUtil.dpToPx(AppContextHolder.application, 4.0F);
                }
                style.color = 0;
                return style;
            }
        });
        adapter = new BrandListAdapter(null);
        setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
              // The homepage is opened by the item's org user id, not by any other id on the
              // entity.
              ActivityNavigator.openHomepageByIdTyped(context,adapter.getItem(position).getOrg_user_id());
            }
        });
    }

    public void setData(ArrayList<BrandListEntity> lists) {
        // Replaces the shown brands with the given list.
        if (adapter != null) adapter.setNewData(lists);
    }
}
