/*
 * Handles the next button on the first-follow screen. It collects the user ids of selected rows
 * into a comma-separated string and passes it to the presenter's batchFollow. With no row
 * selected, it instead broadcasts the login-success, login-change and bind-success actions and
 * finishes the activity. NBSEventTraceEngine enter and exit calls bracket every return path.
 */
package com.cyrivio.myhome.me;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.life.bean.FirstFollowBean;

import java.util.List;

@NBSInstrumented
class FirstFollowNextClickListener implements View.OnClickListener {
    final FirstFollowActivity activity;

    FirstFollowNextClickListener(FirstFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The button is disabled here, and nothing in this listener enables it again.
        this.activity.btnNext.setEnabled(false);
        StringBuilder builder = new StringBuilder();
        List<FirstFollowBean.Item> dataList = this.activity.adapter.getData();
        // When the adapter has no list, only the trace exit runs.
        if (dataList != null) {
            int followNum = 0;
            for (FirstFollowBean.Item item : dataList) {
                if (item.isAll()) {
                    followNum++;
                    builder.append(item.getUser_info().getId());
                    builder.append(",");
                }
            }
            if (followNum == 0) {
                this.activity.sendBroadcast(new Intent("action_login_success"));
                this.activity.sendBroadcast(new Intent("action_login_change"));
                this.activity.sendBroadcast(new Intent("action_bind_success"));
                this.activity.finish();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Drops the trailing comma, so ids 12 and 34 build "12,34," and are sent as "12,34".
            this.activity.presenter.batchFollow(builder.toString().substring(0, builder.toString().length() - 1));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
