package com.cyrivio.myhome;

import android.view.View;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Raises MapActivity's zoomLevel by one while it is below 19, then moves the map camera to that
 * level. For example, 18 becomes 19, and a further tap keeps 19.
 */
@NBSInstrumented
class MapZoomInClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapZoomInClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (activity.zoomLevel < 19.0f) {
            activity.zoomLevel++;
        }
        // The camera is moved on every tap, even when the level did not change.
        activity.aMap.moveCamera(CameraUpdateFactory.zoomTo(activity.zoomLevel));
        NBSEventTraceEngine.onClickEventExit();
    }
}
