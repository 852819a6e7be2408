/*
 * Handles taps on child views of address rows in AddressSelectActivity. Only the btnASEdit child
 * reacts: when the row's bean passes isValidDistribution, it opens AddressEditActivity in mode 1
 * with the bean as "typedata" under request code 10.
 */
package com.cyrivio.myhome;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.me.bean.AddressBean;

class AddressSelectEditClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final AddressSelectActivity activity;

    AddressSelectEditClickListener(AddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter sender, View view, int position) {
        AddressBean bean = (AddressBean) sender.getItem(position);
        int i = view.getId();
        if (i == R.id.btnASEdit) {
            // Beans that fail isValidDistribution are ignored without any feedback.
            if (bean.isValidDistribution()) {
                Intent data = new Intent(activity.context, AddressEditActivity.class);
                data.putExtra("address", 1);
                data.putExtra("typedata", bean);
                activity.startActivityForResult(data, 10);
                return;
            }
            return;
        }
    }
}
