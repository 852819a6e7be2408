/*
 * Shows a horizontal strip of channel tabs. initView sets a horizontal linear layout, a spacing
 * decoration and a ChannelCategoryAdapter, and tapping a tab opens MallActivity for that channel.
 * Each constructor stores the context and then calls initView, so the adapter exists before
 * setData is called. setData swaps in a new list of channel entries.
 */
package com.quariza.view.component;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.baselib.base.AppContextHolder;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.mall.MallActivity;
import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.ArrayList;

public class ChannelCategoryComponentView extends RecyclerView {
    private Context context;
    private ChannelCategoryAdapter adapter;

    public ChannelCategoryComponentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ChannelCategoryComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ChannelCategoryComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        // The style for position 0 sets left to 15 dp and right to 10 dp. Every other position
        // sets only right to 10 dp, so only the first tab carries a left value. Both sizes are
        // converted with the application context, not this view's context.
        addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle style = new SolidSectionStyle();
                if (position == 0) {
                    style.right = DensityUtil.dpToPx(AppContextHolder.application, 10.0F);
                    style.left = DensityUtil.dpToPx(AppContextHolder.application, 15.0F);
                } else {
                    style.right = DensityUtil.dpToPx(AppContextHolder.application, 10.0F);
                }
                style.color = 0;
                return style;
            }
        });
        // Created with no data, so tabs appear only once setData supplies a list.
        adapter = new ChannelCategoryAdapter(null);
        setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The channel id is turned into a string by concatenating it with an empty string.
                // An id of 42 is therefore sent as the extra "id" with the value "42".
                context.startActivity(new Intent(context,MallActivity.class).putExtra("id",""+adapter.getItem(position).getChannel_id()));
            }
        });
    }

    public void setData(ArrayList<ChannelsItemTitleEntity> lists) {
        if (adapter != null) adapter.setNewData(lists);
    }
}
