/*
 * Lists the user's addresses and applies every change through AddressListTask, reading the whole
 * list again after each change that succeeds. load sends action 1. The default checkbox sends
 * action 3 with the address id, and delete sends action 2 after a confirmation dialog. Edit, and
 * the add listener, open AddressEditActivity with request code 10, and a RESULT_OK back triggers
 * load. Answers arrive through the AddressView callbacks, where setAddressList replaces the
 * adapter data and shows the empty view when there are no rows.
 */
package com.cyrivio.myhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.me.adapter.AddressAdapter;
import com.cyrivio.myhome.me.bean.AddressBean;
import com.cyrivio.myhome.me.presenter.AddressListTask;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;

import java.util.ArrayList;

/**
 * The user's delivery addresses: add (AddressAddClickListener), edit, delete, make one the default.
 */
public class AddressActivity extends BaseActivity implements ViewCallbacks.AddressView {

    /**
     * Package-private because AddressAddClickListener reads it, together with the adapter's item
     * count.
     */
    Context context = this;
    AddressAdapter addressAdapter;

    private AddressListTask listTask;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ((TextView) findViewById(R.id.title)).setText(R.string.address_title);
        findViewById(R.id.btnTitleBack).setOnClickListener(this::goBack);
        emptyView = findViewById(R.id.tvAddressEmpty);
        RecyclerView list = (RecyclerView) findViewById(R.id.rvAddress);
        list.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new AddressAdapter(R.layout.item_address, new ArrayList<>());
        addressAdapter.setOnItemChildClickListener(this::onAddressAction);
        list.setAdapter(addressAdapter);
        findViewById(R.id.btnAddressAdd).setOnClickListener(new AddressAddClickListener(this));
        listTask = new AddressListTask(this);
        load();
    }

    private void load() {
        // Action 1 with "list"; AddressSelectActivity sends the same action with "select" and the
        // order's sale type.
        listTask.notifyAction(1, "list", "", "");
    }

    private void onAddressAction(BaseQuickAdapter adapter, View view, int position) {
        AddressBean bean = addressAdapter.getItem(position);
        int id = view.getId();
        if (id == R.id.cbAddress) {
            // Tapping the box of the address that is already the default ("1") sends nothing.
            if (!"1".equals(bean.getDefStr())) {
                listTask.notifyAction(3, String.valueOf(bean.getId()));
            }
        } else if (id == R.id.tvAddressEdit) {
            // Mode 1 passes the tapped bean as "typedata"; request code 10 is the same one the add
            // button uses.
            startActivityForResult(new Intent(this, AddressEditActivity.class).putExtra("address", 1)
                    .putExtra("typedata", bean), 10);
        } else if (id == R.id.tvAddressDelete) {
            // The request is sent only from the positive button, with the id passed in both id
            // arguments.
            new AlertDialog.Builder(this).setMessage(R.string.address_delete_confirm)
                    .setNegativeButton(R.string.map_cancel, null)
                    .setPositiveButton(R.string.address_delete,
                            (dialog, which) -> listTask.notifyAction(2, String.valueOf(bean.getId()), String.valueOf(bean.getId())))
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or add leaves the shown list unchanged.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            load();
        }
    }

    @Override
    public void setAddressList(ArrayList<AddressBean> list, String from) {
        // A null list is treated as empty, so the adapter and the empty view stay consistent.
        ArrayList<AddressBean> data = list == null ? new ArrayList<>() : list;
        addressAdapter.setNewData(data);
        emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDeleteResult(boolean status, String id) {
        if (status) {
            // On success the list is loaded again from the task instead of removing the row
            // locally.
            load();
        } else {
            CommonViewHelper.showToastWithContext(this, getString(R.string.address_delete_failed));
        }
    }

    @Override
    public void setDefaultResult(boolean status) {
        if (status) {
            load();
        } else {
            // A failed default change leaves the list as it was and shows the save-failed message.
            CommonViewHelper.showToastWithContext(this, getString(R.string.address_save_failed));
        }
    }
}
