/*
 * Decides how to present the items related to a dynamic. An empty or null list does nothing. A
 * single item opens its target page directly. Several items are filtered and listed in a bottom
 * sheet through `RelatedProductAdapter`. The instance that receives `showProducts` only acts as a
 * launcher: `showBottomSheet` builds, fills and shows a second `RelatedProductSheet`. The methods
 * use their `activity` parameter, not the stored field.
 */
package com.cyrivio.myhome.life.related;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.life.bean.DynamicRelatedBean;
import com.cyrivio.myhome.shop.ShopFoodListActivity;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关商品底部SheetDialog
 */
public class RelatedProductSheet extends BottomSheetDialog {

    private Activity activity;

    public RelatedProductSheet(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @param data 相关商品
     */
    public void showProducts(Activity activity, List<DynamicRelatedBean> data) {
        if (data == null || data.size() == 0) {//没有数据
            return;
        } else if (1 == data.size()) { //只有一条数据，直接跳转到详情
            jumpToDetail(activity, data.get(0));
        } else { //有多条数据，弹Sheet展示

            //过滤掉活动类型，不展示，
            List<DynamicRelatedBean> relatedBeans = new ArrayList<>();
            if (data != null && data.size() > 0) {
                for (DynamicRelatedBean item : data) {
                    // Type 2 items are events, and they are left out of the sheet.
                    if (item.getType() != 2) {
                        relatedBeans.add(item);
                    }
                }
            }
            // If every item was an event, nothing is shown at all.
            if (relatedBeans.size() == 0) {
                return;
            }
            showBottomSheet(activity, relatedBeans);
        }
    }

    /**
     * 直接跳转到对应页面 2-跳活动，10-跳商品，13-跳店铺菜品列表
     */
    private void jumpToDetail(Activity activity, DynamicRelatedBean dynamicRelatedBean) {
        // Items of a type other than 2, 10 or 13 lead nowhere.
        switch (dynamicRelatedBean.getType()) {
            case 2:
                //活动->跳到活动详情
                activity.startActivity(
                        new Intent(activity, EventActivity.class)
                                .putExtra("active_id", dynamicRelatedBean.getObjectId())
                );
                break;
            case 10:
                // 商品详情
                GoodsSingleDetailActivity.Companion.start(dynamicRelatedBean.getObjectId() + "",
                        "", activity);
                break;
            case 13:
                activity.startActivity(
                        new Intent(activity, ShopFoodListActivity.class)
                                .putExtra("store_id", dynamicRelatedBean.getStoreId())
                                .putExtra("contact_name", dynamicRelatedBean.getStoreName()));
                break;
        }

    }

    private void showBottomSheet(Activity activity, List<DynamicRelatedBean> data) {
        //获取当前屏幕高度
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Builds a new dialog for each call rather than showing `this`, so each call gets a fresh
        // sheet.
        RelatedProductSheet bottomSheetDialog = new RelatedProductSheet(activity, activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_product_item, null, false);
        // After `setContentView` the inflated layout has the design library's sheet container as
        // its parent. Both the background change and `BottomSheetBehavior.from` below depend on
        // that parent.
        bottomSheetDialog.setContentView(layout);
        //设置背景透明
        try {
            ((ViewGroup) layout.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            // A failed cast is only reported, and setup goes on with the default background.
            ErrorReporter.reportWithTag("catch", e, "createBottomSheet");
        }

        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) layout.getParent());
        // Peeks at 40% of the screen height; for example, 1920 px gives (int) 768.0 = 768 px.
        bottomSheetBehavior.setPeekHeight((int) (screenHeight * 0.4));
        // Taps outside the sheet don't close it.
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RelatedProductAdapter(R.layout.item_recycle_product, data));
        bottomSheetDialog.show();
    }

}
