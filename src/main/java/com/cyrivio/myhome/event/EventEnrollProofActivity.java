/*
 * Loads one event order by id and shows it as a three-row list. onCreate reads the order id, binds
 * an empty adapter and asks EventOrderApi for the detail. setContent stores the order and builds
 * the rows. onProofClick routes each child button to its screen from that stored order, and it
 * ignores taps until the order has loaded.
 */
package com.cyrivio.myhome.event;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.MapActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.event.adapter.EventProofAdapter;
import com.cyrivio.myhome.event.api.EventOrderApi;
import com.cyrivio.myhome.event.bean.EventOrderBean;
import com.cyrivio.myhome.life.WriteEvaluationActivity;
import com.cyrivio.myhome.mall.SelectPayTypeActivity;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import java.util.ArrayList;

/**
 * 报名凭证: the voucher of an event order ("activity_order_id"): the event and its check-in code,
 * the state (pay while the time to pay runs, show the experience, share the voucher), who goes and
 * where (a tap shows the map), and the order (its number can be copied; the service can be asked).
 */
public class EventEnrollProofActivity extends BaseActivity implements ViewCallbacks.ContentView {
    /**
     * Read from "activity_order_id", or from "active_id" when the first extra is empty.
     */
    String orderId;
    EventOrderBean order;
    EventOrderApi api;
    EventProofAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_event_enroll_proof;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        orderId = getIntent().getStringExtra("activity_order_id");
        if (TextUtils.isEmpty(orderId)) {
            // the older app address (DeepLinkResolver) names the order "active_id"
            orderId = getIntent().getStringExtra("active_id");
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_enroll_proof);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EventProofAdapter(new ArrayList<EventOrderBean>());
        adapter.bindToRecyclerView(recyclerView);
        // Child-view clicks in any row go to onProofClick, which tells them apart by view id, not
        // by position.
        adapter.setOnItemChildClickListener(this::onProofClick);
        api = new EventOrderApi(this);
        // The result comes back through setContent.
        api.getDetail(orderId);
    }

    @Override
    public void setContent(Object content) {
        // Anything other than an EventOrderBean, including null, only shows a toast and leaves
        // order null.
        if (!(content instanceof EventOrderBean)) {
            toast(getString(R.string.net_error));
            return;
        }
        order = (EventOrderBean) content;
        ArrayList<EventOrderBean> rows = new ArrayList<>();
        // Each row is its own copy of the same order tagged with a row type (header, summary,
        // footer), so the adapter can choose a layout per row.
        rows.add(order.deepClone(EventOrderBean.TYPE_HEADER));
        rows.add(order.deepClone(EventOrderBean.TYPE_SUMMARY));
        rows.add(order.deepClone(EventOrderBean.TYPE_FOOTER));
        adapter.setNewData(rows);
    }

    void onProofClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Taps before the detail has loaded do nothing.
        if (order == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.layoutEEPHeader) {
            startActivity(new Intent(this, EventActivity.class).putExtra("active_id", order.getEventId()));
        } else if (id == R.id.btnProofPay) {
            // Sends the same extras the enrolment form uses for its pay screen, with the order's
            // original price as the amount.
            startActivity(new Intent(this, SelectPayTypeActivity.class)
                    .putExtra("order_id", order.getOrderId())
                    .putExtra("active_id", order.getEventId())
                    .putExtra("pay_moeny", order.getOriginalPrice())
                    .putExtra("from", "active_type")
                    .putExtra("order_number", order.getOrder_sn())
                    .putExtra("topTitle", order.getTitle()));
            // The voucher closes once payment starts.
            finish();
        } else if (id == R.id.btnProofShow) {
            // Opens the review screen in "dynamic" mode with empty entity fields. The post is tied
            // to the event, the order and its option id.
            startActivity(new Intent(this, WriteEvaluationActivity.class)
                    .putExtra("from", "dynamic")
                    .putExtra("entity_id", "")
                    .putExtra("entity_type", "")
                    .putExtra("activity_id", order.getEventId())
                    .putExtra("activity_title", order.getTitle())
                    .putExtra("order_id", order.getOrderId())
                    .putExtra("option_id", order.getActivityMsuId()));
        } else if (id == R.id.btnProofShare) {
            // Sharing gets the poster and QR code along with the brief title, time and address.
            startActivity(new Intent(this, EventProofShareActivity.class)
                    .putExtra("activity_id", order.getEventId())
                    .putExtra("title", order.getTitleBrief())
                    .putExtra("time", order.getShowTime())
                    .putExtra("address", order.getAddress())
                    .putExtra("poster", order.getSunburnImage())
                    .putExtra("qrcode", order.getQrCodeUrl()));
        } else if (id == R.id.tvProofAddress) {
            // The map gets the address text and its latitude and longitude.
            startActivity(new Intent(this, MapActivity.class)
                    .putExtra("active_address", order.getAddress())
                    .putExtra("latitude", order.getAmapLatitude())
                    .putExtra("longitude", order.getAmapLongitude()));
        } else if (id == R.id.tvProofCopy) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Puts the order number on the clipboard as plain text labelled "order_sn".
            clipboard.setPrimaryClip(ClipData.newPlainText("order_sn", order.getOrder_sn()));
            toast(getString(R.string.tip_copied));
        } else if (id == R.id.layoutProofContact) {
            AppSettingsHelper.startCsChat(this);
        }
    }
}
