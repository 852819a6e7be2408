/*
 * Fills a service-detail screen from one after-sale record. bind sets the title and back button,
 * then writes each labelled row through setRow, which hides the row when its text is empty. The
 * contact and status text are built first by join and statusText. The product block (title, style,
 * price line and picture) is filled last.
 */
package com.cyrivio.myhome.service;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.AfterSaleBean;

/**
 * Fills the detail layout of a refund or exchange service from its AfterSaleBean.
 */
final class ServiceDetailBinder {

    private ServiceDetailBinder() {
    }

    /**
     * The title and back button are set before the null check, so a screen with no data still has
     * both. Every other view then keeps what the layout gave it.
     */
    static void bind(Activity activity, int titleRes, AfterSaleBean data) {
        ((TextView) activity.findViewById(R.id.title)).setText(titleRes);
        activity.findViewById(R.id.tvBack).setOnClickListener(v -> activity.finish());
        if (data == null) {
            return;
        }
        setRow(activity, R.id.tvServiceNo, data.getTicketNo());
        // An unknown status maps to empty text, so the status row is hidden.
        setRow(activity, R.id.tvServiceStatus, statusText(activity, data.getStatus()));
        setRow(activity, R.id.tvServiceReason, data.getReason());
        setRow(activity, R.id.tvServiceMethod, data.getMethodStr());
        setRow(activity, R.id.tvServicePickup, data.getPickupTime());
        // Name and phone share one row, which is hidden only when both are empty.
        setRow(activity, R.id.tvServiceContact, join(data.getName(), data.getPhone()));
        setRow(activity, R.id.tvServiceAddress, data.getAddress());
        setRow(activity, R.id.tvServiceExpress, data.getLogistics());
        setRow(activity, R.id.tvServiceApplyTime, data.getApplyTime());
        setRow(activity, R.id.tvServiceFinishTime, data.getFinishTime());
        ((TextView) activity.findViewById(R.id.tvServiceTitle)).setText(data.getTitle());
        ((TextView) activity.findViewById(R.id.tvServiceStyle)).setText(data.getStyle());
        ((TextView) activity.findViewById(R.id.tvServicePrice)).setText(
                activity.getString(R.string.service_price_count, data.getPrice(), data.getCount()));
        // The placeholder shows until the product picture loads.
        Glide.with(activity).load(data.getUrl()).placeholder(R.drawable.bg_place_color)
                .into((ImageView) activity.findViewById(R.id.ivServiceProduct));
    }

    /** A row shows its value; a row with no value is hidden. */
    private static void setRow(Activity activity, int valueId, String value) {
        // The value's parent view is taken as the row. Each value id must therefore sit directly
        // inside its own row container.
        TextView view = (TextView) activity.findViewById(valueId);
        view.setText(value);
        ((View) view.getParent()).setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    private static String join(String name, String phone) {
        if (TextUtils.isEmpty(name)) {
            return phone;
        }
        // Two spaces separate the parts: name "A" and phone "1" give "A  1", and name "A" with no
        // phone gives "A". With no name, the phone is returned as is, even if it is null.
        return TextUtils.isEmpty(phone) ? name : name + "  " + phone;
    }

    private static String statusText(Activity activity, int status) {
        switch (status) {
            case AfterSaleBean.STATUS_REFUNDING:
                return activity.getString(R.string.btn_refunding);
            case AfterSaleBean.STATUS_REFUNDED:
                return activity.getString(R.string.btn_refunded);
            case AfterSaleBean.STATUS_EXCHANGING:
                return activity.getString(R.string.btn_exchanging);
            case AfterSaleBean.STATUS_EXCHANGED:
                return activity.getString(R.string.btn_exchanged);
            case AfterSaleBean.STATUS_CONFIRM:
                return activity.getString(R.string.btn_confirm_receive);
            case AfterSaleBean.STATUS_WAIT_REVIEW:
                return activity.getString(R.string.btn_review);
            default:
                return "";
        }
    }
}
