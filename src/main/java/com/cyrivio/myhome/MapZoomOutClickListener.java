package com.cyrivio.myhome;

import android.view.View;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Lowers MapActivity's zoomLevel by one while it is above 0, then moves the map camera to that
 * level. For example, 1 becomes 0, and a further tap keeps 0.
 */
@NBSInstrumented
class MapZoomOutClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapZoomOutClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (activity.zoomLevel > 0.0f) {
            activity.zoomLevel--;
        }
        // The camera is moved on every tap, even when the level did not change.
        activity.aMap.moveCamera(CameraUpdateFactory.zoomTo(activity.zoomLevel));
        NBSEventTraceEngine.onClickEventExit();
    }
}
