/*
 * Uses the same layout and AddressListTask as the address list, but picks one address for an
 * order. load sends "select" with the sale_type, and tapping a row returns its bean when it can be
 * delivered to; otherwise a toast shows the reason. The add and edit listeners open
 * AddressEditActivity with request code 10, and a RESULT_OK back reloads the list. The delete and
 * default callbacks only reload.
 */
package com.cyrivio.myhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.me.adapter.AddressSelectAdapter;
import com.cyrivio.myhome.me.bean.AddressBean;
import com.cyrivio.myhome.me.presenter.AddressListTask;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;

import java.util.ArrayList;

/**
 * Picks the delivery address of an order ("sale_type" of the order): a tap on a deliverable address
 * returns it as "address" (AddressBean); new (AddressSelectAddClickListener) and edit (AddressSelectEditClickListener)
 * go to AddressEditActivity and the list is read again when they save.
 */
public class AddressSelectActivity extends BaseActivity implements ViewCallbacks.AddressView {

    /**
     * Package-private so AddressSelectAddClickListener and AddressSelectEditClickListener can
     * start the edit screen and count items.
     */
    Context context = this;
    AddressSelectAdapter addressAdapter;

    private AddressListTask listTask;
    private String saleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ((TextView) findViewById(R.id.title)).setText(R.string.address_select_title);
        findViewById(R.id.btnTitleBack).setOnClickListener(this::goBack);
        // A missing sale_type is sent as "" in load.
        saleType = getIntent().getStringExtra("sale_type");
        RecyclerView list = (RecyclerView) findViewById(R.id.rvAddress);
        list.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new AddressSelectAdapter(new ArrayList<>());
        addressAdapter.setOnItemClickListener(this::onAddressPicked);
        addressAdapter.setOnItemChildClickListener(new AddressSelectEditClickListener(this));
        list.setAdapter(addressAdapter);
        findViewById(R.id.btnAddressAdd).setOnClickListener(new AddressSelectAddClickListener(this));
        listTask = new AddressListTask(this);
        load();
    }

    private void load() {
        listTask.notifyAction(1, "select", saleType == null ? "" : saleType, "");
    }

    private void onAddressPicked(BaseQuickAdapter adapter, View view, int position) {
        AddressBean bean = addressAdapter.getItem(position);
        // An address that cannot be delivered to keeps the screen open; the toast uses the
        // server's logistics notice, or a generic text when the notice is empty.
        if (!bean.isValidDistribution()) {
            String notice = bean.getLogistics_notice();
            CommonViewHelper.showToastWithContext(this, TextUtils.isEmpty(notice) ? getString(R.string.address_not_deliverable) : notice);
            return;
        }
        // The bean travels as a Serializable extra, the same way AddressEditActivity reads
        // "typedata".
        setResult(RESULT_OK, new Intent().putExtra("address", bean));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            load();
        }
    }

    @Override
    public void setAddressList(ArrayList<AddressBean> list, String from) {
        ArrayList<AddressBean> data = list == null ? new ArrayList<>() : list;
        addressAdapter.setNewData(data);
        // The empty view is looked up on each call rather than kept in a field.
        findViewById(R.id.tvAddressEmpty).setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDeleteResult(boolean status, String id) {
        // Reloads whatever the status, so a failure brings no message here.
        load();
    }

    @Override
    public void setDefaultResult(boolean status) {
        load();
    }
}
