/*
 * Zoom-in button for the map: raises the activity's zoomLevel by one while it is below 19, then
 * moves the map camera to the resulting level, inside traced click calls.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
    class MapActivity$3 implements View.OnClickListener {
        final MapActivity activity;

        MapActivity$3(MapActivity MapActivity) {
            activity = MapActivity;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // The check comes before the increment, so 18.5 becomes 19.5, while 19.0 or more stays
            // unchanged.
            if (activity.zoomLevel < 19.0f) {
                ++activity.zoomLevel;
            }
            // The camera moves on every click, even when the level did not change.
            activity.map.moveCamera(CameraUpdateFactory.zoomTo(activity.zoomLevel));
            NBSEventTraceEngine.onClickEventExit();
        }
    }
