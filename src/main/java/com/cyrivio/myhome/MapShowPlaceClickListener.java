/*
 * Brings the camera back to the screen's place after the user has panned away, through
 * MapActivity.showLocation at the shared zoomLevel. A zoom changed with the zoom buttons is kept.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The trace calls bracket the handler. With a null location the click does nothing.
 */
@NBSInstrumented
    class MapShowPlaceClickListener implements View.OnClickListener {
        final MapActivity activity;

        MapShowPlaceClickListener(MapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            if (activity.location != null) {
                activity.showLocation();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
