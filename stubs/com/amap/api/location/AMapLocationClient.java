// Stand-in for the AMap location SDK (com.amap.api.location) client. The device position is a
// setting of the run: system properties standin.latitude and standin.longitude (decimal degrees;
// default 31.2304, 121.4737). Once started, the client gives the listener a fix on the main
// thread, then one every interval until stopped, or just one when set to locate once.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final double DEFAULT_LATITUDE = 31.2304;
    private static final double DEFAULT_LONGITUDE = 121.4737;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::deliverFix;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliverFix() {
        if (!started) {
            return;
        }
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(coordinate("standin.latitude", DEFAULT_LATITUDE));
        location.setLongitude(coordinate("standin.longitude", DEFAULT_LONGITUDE));
        location.setTime(System.currentTimeMillis());
        if (option.isOnceLocation()) {
            started = false;
        } else {
            handler.postDelayed(locate, option.getInterval());
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private static double coordinate(String property, double fallback) {
        String value = System.getProperty(property);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        return Double.parseDouble(value.trim());
    }
}
