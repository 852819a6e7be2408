/*
 * Shows a horizontal strip of commodity subject cards built on CommoditySubjectAdapter, spaced by
 * a section decoration. A tap passes the module's URL and id to jumpToModule. That method prefers
 * an intent built from the URL and falls back to the module detail screen by id. setData replaces
 * the shown modules.
 */
package com.quariza.view.component;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.baselib.base.AppContextHolder;
import com.quariza.entity.CommoditySubjectModuleEntity;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.mall.ModuleDetailActivity;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.ArrayList;

public class CommoditySubjectComponentView extends RecyclerView {
    private Context context;
    private CommoditySubjectAdapter adapter;

    public CommoditySubjectComponentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommoditySubjectComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CommoditySubjectComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        // The style for position 0 sets left to 15 dp and right to 8 dp; every later position sets
        // only right to 8 dp.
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
        // Starts with no data, so the strip stays empty until setData is called.
        adapter = new CommoditySubjectAdapter(null);
        setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The URL and the module id both come from the tapped item's module info.
                jumpToModule(context,adapter.getItem(position).getModule_info().getUrl(),adapter.getItem(position).getModule_info().getModule_id());
            }
        });
    }

    public void setData(ArrayList<CommoditySubjectModuleEntity> lists) {
        if (adapter != null) adapter.setNewData(lists);
    }


    /**
     * @param url     协议跳转，或者用module_id跳转
     */
    public static void jumpToModule(Context context, String url, String moduleId) {
        // The router tries to turn the URL into an intent, and a null result sends control to the
        // id fallback. The fallback opens ModuleDetailActivity with isauto set to false and the id
        // unchanged. If the URL gives no intent and the module id is null or empty, nothing is
        // started.
        AppProtocolRouter router = new AppProtocolRouter(context);
        Intent intent = router.getIntentFromString(url);
        if (intent != null) {
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(moduleId))
            context.startActivity(new Intent(context, ModuleDetailActivity.class)
                    .putExtra("isauto",false)
                    .putExtra("id", moduleId));
    }
}
