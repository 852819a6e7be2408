/*
 * A vertical list that shows action-sheet items through its own ActionSheetAdapter, with a thin
 * divider between rows. Every constructor stores the context and calls initView, which creates the
 * adapter with no data. Items arrive later through setItems, which replaces the adapter's data.
 */
package com.cyrivio.myhome.view.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.ActionSheetBean;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

/**
 * 选项
 */
class ActionSheetsRecyclerView extends RecyclerView {

    private ActionSheetAdapter adapter;
    private Context context;

    public ActionSheetsRecyclerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ActionSheetsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ActionSheetsRecyclerView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(manager);
        adapter = new ActionSheetAdapter(null);
        setAdapter(adapter);
        addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                if (adapter.getItemCount() == 1)
                    return null;
                // Only rows above another row get a divider. For example, four rows give 0.5dp
                // lines under positions 0, 1 and 2, and a single row gets none.
                if (position == adapter.getItemCount() - 1)
                    return null;

                SolidSectionStyle style = new SolidSectionStyle();
                style.bottom = DensityUtil.dpToPx(context, 0.5f);
                style.color = ResourceHelper.getColor(R.color.color_me_tag);
                return style;
            }
        });
    }

    /**
     * 设置数据
     */
    public void setItems(ArrayList<ActionSheetBean> items) {
        if (adapter != null) {
            // setNewData replaces the whole list rather than appending to it.
            adapter.setNewData(items);
        }
    }
}
