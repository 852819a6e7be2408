package com.cyrivio.myhome;

import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.CommonViewHelper;

/**
 * Starts locating on the map screen. When the GPS provider is on, it hands off to
 * LocationPermissionHelper to request permission; when it is off, it shows a toast and opens the
 * system location settings.
 */
@NBSInstrumented
class MapLocateClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapLocateClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // "location" and "gps" are the values of Context.LOCATION_SERVICE and
        // LocationManager.GPS_PROVIDER. Only GPS is checked, so other enabled providers still lead
        // to the settings screen.
        if (((LocationManager) activity.getSystemService("location")).isProviderEnabled("gps")) {
            LocationPermissionHelper.requestLocationPermission(activity);
        } else {
            CommonViewHelper.showToastIfValid("\u5b9a\u4f4d\u670d\u52a1\u597d\u50cf\u672a\u5f00\u542f\uff0c\u524d\u5f80\u5f00\u542f\u5427");
            Intent callGPSSettingIntent = new Intent();
            // This is the Settings.ACTION_LOCATION_SOURCE_SETTINGS action.
            callGPSSettingIntent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
            activity.startActivity(callGPSSettingIntent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
