/*
 * Any click finishes the held ActiveEnrollInfoActivity, with the close bracketed by NetworkBench
 * click tracing, the same way as the listener for ActiveEnrollActivity.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActiveEnrollInfoBackClickListener implements View.OnClickListener {
	final ActiveEnrollInfoActivity activity;

	ActiveEnrollInfoBackClickListener(ActiveEnrollInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		this.activity.finish();
		// Pairs with the enter call above; finish only schedules the activity's teardown, so this
		// exit still runs.
		NBSEventTraceEngine.onClickEventExit();
	}
}
