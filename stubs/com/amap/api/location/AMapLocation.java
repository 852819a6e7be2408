// Stand-in for the AMap location SDK (com.amap.api.location) location fix: an android Location
// with an error code (0 = a good fix) and its text. The stand-in client only makes good fixes.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }
}
