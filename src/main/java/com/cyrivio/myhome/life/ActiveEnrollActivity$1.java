/*
 * Any click closes the ActiveEnrollActivity passed to the constructor, with the close wrapped in
 * NetworkBench click-event tracing.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActiveEnrollActivity$1 implements View.OnClickListener {
	final ActiveEnrollActivity activity;

	ActiveEnrollActivity$1(ActiveEnrollActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// Runs between the enter and exit calls so the traced click event covers the close.
		this.activity.finish();
		NBSEventTraceEngine.onClickEventExit();
	}
}
