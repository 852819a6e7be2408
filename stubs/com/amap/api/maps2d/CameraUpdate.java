// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d) camera move: a zoom level, a centre, or both.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdate {

    final float zoom;
    final LatLng target;

    CameraUpdate(float zoom) {
        this(zoom, null);
    }

    CameraUpdate(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
