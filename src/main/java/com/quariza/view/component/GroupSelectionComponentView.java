/*
 * Shows a horizontal strip of groups rendered by GroupSelectionAdapter, where tapping a group
 * opens that group's home detail screen. Every constructor runs initView, which sets the layout,
 * the spacing decoration, the adapter and the click handling, in that order. setData accepts any
 * List of group items and replaces what is shown.
 */
package com.quariza.view.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.baselib.base.AppContextHolder;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.group.GroupHomeDetailActivity;
import com.cyrivio.myhome.group.bean.GroupItemBean;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.List;

public class GroupSelectionComponentView extends RecyclerView {
    private Context context;
    private GroupSelectionAdapter adapter;

    public GroupSelectionComponentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GroupSelectionComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GroupSelectionComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        // The style for position 0 sets left to 15 dp and right to 18 dp; each later position sets
        // only right to 18 dp.
        addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle style = new SolidSectionStyle();
                if (position == 0) {
                    style.right = DensityUtil.dpToPx(AppContextHolder.application, 18.0F);
                    style.left = DensityUtil.dpToPx(AppContextHolder.application, 15.0F);
                } else {
                    style.right = DensityUtil.dpToPx(AppContextHolder.application, 18.0F);
                }
                style.color = 0;
                return style;
            }
        });
        // Begins with a null list; items appear after setData.
        adapter = new GroupSelectionAdapter(null);
        setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The tapped item's group id and the stored context go to the detail screen's
                // static launcher.
                GroupHomeDetailActivity.gotoGroupHomeDetailActivity(adapter.getItem(position).getIGroupId(),context);
            }
        });
    }

    public void setData(List<GroupItemBean> lists) {
        // Replaces the shown groups with the given list.
        if (adapter != null) adapter.setNewData(lists);
    }
}
