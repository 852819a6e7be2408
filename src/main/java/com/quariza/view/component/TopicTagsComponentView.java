/*
 * Shows a horizontal strip of topic tags rendered by TopicTagAdapter, where tapping a tag opens
 * the detail screen of its topic. initView runs from every constructor and sets the horizontal
 * layout, the spacing decoration, an empty adapter and the click handler. setData later replaces
 * the shown tags.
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
import com.cyrivio.myhome.group.GroupTopicDetailActivity;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.ArrayList;

public class TopicTagsComponentView extends RecyclerView {
    private Context context;
    private TopicTagAdapter adapter;

    public TopicTagsComponentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TopicTagsComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TopicTagsComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        // The style for position 0 sets left to 15 dp and right to 8 dp; later positions set only
        // right to 8 dp.
        addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle style = new SolidSectionStyle();
                if (position == 0) {
                    style.right = DensityUtil.dpToPx(AppContextHolder.application, 8.0F);
                    style.left = DensityUtil.dpToPx(AppContextHolder.application, 15.0F);
                } else {
                    style.right = DensityUtil.dpToPx(AppContextHolder.application, 8.0F);
                }
                style.color = 0;
                return style;
            }
        });
        // Created with a null list, so the strip is empty until setData is called.
        adapter = new TopicTagAdapter(null);
        setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
              // The tapped item's topic id and the stored context go to the topic detail screen's
              // static launcher.
              GroupTopicDetailActivity.gotoGroupTopicDetailActivity(adapter.getItem(position).getTopicId(),context
              );
            }
        });
    }

    public void setData(ArrayList<GroupTopicMatchBean> lists) {
        // Each call replaces the tags shown rather than adding to them.
        if (adapter != null) adapter.setNewData(lists);
    }
}
