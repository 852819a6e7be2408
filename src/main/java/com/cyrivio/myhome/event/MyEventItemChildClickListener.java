/*
 * Handles taps on a row's action button in the my-events list by branching on the order status.
 * Status 0 opens payment with the order details as extras, 1 opens the enrollment proof, and 2
 * stores the order's ids and title on the activity before opening the image picker. Other statuses
 * do nothing.
 */
package com.cyrivio.myhome.event;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.myhome.event.bean.EventOrderBean;
import com.cyrivio.myhome.mall.SelectPayTypeActivity;

class MyEventItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final MyEventActivity activity;

    MyEventItemChildClickListener(MyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the activity's adapter, not from the adapter argument, so position
        // must index that list.
        EventOrderBean bean = activity.adapter.getItem(position);
        switch (bean.getStatus()) {
            case 0://未支付，支付订单
                activity.startActivity(new Intent(activity, SelectPayTypeActivity.class)
                        .putExtra("order_id", bean.getOrderId())
                        .putExtra("active_id", bean.getEventId())
                        .putExtra("pay_moeny", bean.getOriginalPrice())
                        .putExtra("from", "active_type")
                        .putExtra("order_number", bean.getOrder_sn())
                        .putExtra("topTitle", bean.getTitle()));
                break;
            case 1://查看报名凭证
                activity.startActivity(new Intent(activity, EventEnrollProofActivity.class)
                        .putExtra("activity_order_id", bean.getOrderId()));
                break;
            case 2://记录当前订单并打开图片选择
                // These are stored on the activity before the picker opens, so the chosen order is
                // still known when the picker's selection comes back.
                activity.eventId = bean.getEventId();
                activity.orderId = bean.getOrderId();
                activity.eventTitle = bean.getTitle();
                activity.activityMsuId = bean.getActivityMsuId();
                // 11 is the request code handed to the picker.
                ImgSel.getInstance().openList(activity.context, activity.imageSelectConfig, 11);
                break;
        }
    }
}
