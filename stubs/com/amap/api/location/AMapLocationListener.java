// Stand-in for the AMap location SDK (com.amap.api.location) listener of location fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
