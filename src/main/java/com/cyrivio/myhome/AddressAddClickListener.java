/*
 * Opens AddressEditActivity for a new address, passing "address" as 3 when AddressActivity's list
 * already has entries and 2 when it is empty. Request code 10 routes the result back to
 * AddressActivity.
 */
package com.cyrivio.myhome;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddressAddClickListener implements View.OnClickListener {
    final AddressActivity activity;

    AddressAddClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The trace enter and exit calls bracket the whole handler.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Intent data = new Intent(activity.context, AddressEditActivity.class);
        if (activity.addressAdapter.getItemCount() > 0) {
            data.putExtra("address", 3);
        } else {
            data.putExtra("address", 2);
        }
        // The result for request code 10 arrives in the activity's onActivityResult.
        activity.startActivityForResult(data, 10);
        NBSEventTraceEngine.onClickEventExit();
    }
}
