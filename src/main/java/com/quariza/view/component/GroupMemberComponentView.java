/*
 * Shows a horizontal strip of group members rendered by GroupMemberAdapter, spaced by a section
 * decoration. The item click listener has an empty body, so tapping a member does nothing here.
 * Each constructor stores the context and runs initView. setData then replaces the member list.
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
import com.cyrivio.myhome.group.bean.GroupUserBean;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.ArrayList;

public class GroupMemberComponentView extends RecyclerView {
    private Context context;
    private GroupMemberAdapter adapter;

    public GroupMemberComponentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GroupMemberComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GroupMemberComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        // The style for position 0 sets left to 15 dp and right to 26 dp. Every later position
        // sets only right to 26 dp, the widest right value among these strips.
        addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle style = new SolidSectionStyle();
                if (position == 0) {
                    style.right = DensityUtil.dpToPx(AppContextHolder.application, 26.0F);
                    style.left = DensityUtil.dpToPx(AppContextHolder.application, 15.0F);
                } else {
                    style.right = DensityUtil.dpToPx(AppContextHolder.application, 26.0F);
                }
                style.color = 0;
                return style;
            }
        });
        // Built with a null list, so the strip shows nothing until setData fills it.
        adapter = new GroupMemberAdapter(null);
        setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {

            }
        });
    }

    public void setData(ArrayList<GroupUserBean> lists) {
        // A list passed here replaces what is shown rather than adding to it.
        if (adapter != null) adapter.setNewData(lists);
    }
}
