/*
 * Does the same as AddressAddClickListener, but for AddressSelectActivity. It opens
 * AddressEditActivity with "address" set to 3 when the select list has items and 2 when it is
 * empty, using request code 10.
 */
package com.cyrivio.myhome;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddressSelectAddClickListener implements View.OnClickListener {
    final AddressSelectActivity activity;

    AddressSelectAddClickListener(AddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Intent data = new Intent(activity.context, AddressEditActivity.class);
        // The mode depends only on whether the adapter holds any item at the time of the click.
        if (activity.addressAdapter.getItemCount() > 0) {
            data.putExtra("address", 3);
        } else {
            data.putExtra("address", 2);
        }
        activity.startActivityForResult(data, 10);
        NBSEventTraceEngine.onClickEventExit();
    }
}
