/*
 * A panel that inflates layout_func into itself and fills its rvFunc list with two fixed function
 * items, photo and shoot, laid out four to a row. Tapping an item forwards its position to the
 * SizeChangeListener given at construction.
 */
package com.cyrivio.myhome.emoji;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.SizeChangeListener;
import com.cyrivio.myhome.manager.LhGridLayoutManager;

import java.util.ArrayList;

/**
 * 私信功能面板视图
 */

public class FuncPanelView extends RelativeLayout {

    private SizeChangeListener listener;
    private View contentView;

    public FuncPanelView(Context context, SizeChangeListener listener) {
        this(context, null, listener);
    }

    public FuncPanelView(Context context, AttributeSet attrs, SizeChangeListener listener) {
        super(context, attrs);
        // The listener must be stored before initFuncGrid runs, because that method decides
        // whether to attach a click handler at all.
        this.listener = listener;
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate
                (R.layout.layout_func, this);
        // initFuncGrid finds rvFunc through contentView, so it must run after the inflate.
        initFuncGrid();
    }

    private void initFuncGrid() {
        RecyclerView rvFunc = (RecyclerView) contentView.findViewById(R.id.rvFunc);
        ArrayList<FuncItem> funcData = new ArrayList<FuncItem>();
        funcData.add(new FuncItem(R.mipmap.private_ic_add_picture, "照片"));
        funcData.add(new FuncItem(R.mipmap.private_ic_add_shoot, "拍摄"));


        FuncAdapter funcAdapter = new FuncAdapter(R.layout.item_func, funcData);

        rvFunc.setLayoutManager(new LhGridLayoutManager(getContext(), 4));
        rvFunc.setAdapter(funcAdapter);

        if (listener != null) {
            funcAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    // The clicked position is passed as both arguments, so 0 means photo and 1
                    // means shoot.
                    listener.onSizeChanged(position, position);
                }
            });
        }

    }
}
