package com.cyrivio.myhome.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.AfterSaleAdapter;
import com.cyrivio.myhome.bean.AfterSaleBean;
import com.cyrivio.myhome.mall.bean.SkuBean;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import java.util.ArrayList;

/**
 * The after-sale services of one order item: per service its number and state, then the item;
 * a tap on the item opens the refund or exchange detail. Extras: sku (the SkuBean with its
 * tickets) and from ("itemcheck" from the order's item list).
 */
public class AfterSaleActivity extends AppCompatActivity implements ViewCallbacks.AfterSaleView {

    private AfterSaleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale);
        ((TextView) findViewById(R.id.title)).setText(R.string.after_sale_title);
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvAfterSale);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AfterSaleAdapter(new ArrayList<>());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((a, view, position) -> openDetail(adapter.getItem(position)));

        SkuBean sku = (SkuBean) getIntent().getSerializableExtra("sku");
        setContent(toRows(sku));
    }

    /** For each service of the item: its number row, the item row, and a divider between services. */
    static ArrayList<AfterSaleBean> toRows(SkuBean sku) {
        ArrayList<AfterSaleBean> rows = new ArrayList<>();
        if (sku == null || sku.getTickets() == null) {
            return rows;
        }
        for (SkuBean.Ticket ticket : sku.getTickets()) {
            if (!rows.isEmpty()) {
                rows.add(new AfterSaleBean(AfterSaleBean.TYPE_DIVIDER));
            }
            rows.add(new AfterSaleBean(AfterSaleBean.TYPE_NO, ticket.getTicketNo(), ticket.getStatus()));
            rows.add(toDetail(sku, ticket));
        }
        return rows;
    }

    /** The item row of a service, with everything its detail screen shows. */
    static AfterSaleBean toDetail(SkuBean sku, SkuBean.Ticket ticket) {
        AfterSaleBean data = new AfterSaleBean(AfterSaleBean.TYPE_DETAIL, sku.getUrl(), sku.getTitle(),
                AppSettingsHelper.formatPriceYuan(sku.getPrice()), sku.getStyle(), ticket.getQuantity(),
                ticket.getExpress(), ticket.getStatus());
        data.setService(ticket.getTicketNo(), ticket.getServiceType(), ticket.getReason(), ticket.getMethod());
        data.setPickup(ticket.getPickupTime(), ticket.getName(), ticket.getPhone(), ticket.getAddress());
        data.setApplyTime(ticket.getApplyTime());
        data.setFinishTime(ticket.getFinishTime());
        return data;
    }

    /** Service type 1 is a refund (return), 2 an exchange. */
    private void openDetail(AfterSaleBean item) {
        if (item == null || item.getItemType() != AfterSaleBean.TYPE_DETAIL) {
            return;
        }
        if (item.getServiceType() == 1) {
            startActivity(new Intent(this, RefundDetailActivity.class).putExtra("refund", item));
        } else if (item.getServiceType() == 2) {
            startActivity(new Intent(this, ExchangeDetailActivity.class).putExtra("exchange", item));
        }
    }

    @Override
    public void setContent(ArrayList<AfterSaleBean> l) {
        adapter.setNewData(l);
    }
}
