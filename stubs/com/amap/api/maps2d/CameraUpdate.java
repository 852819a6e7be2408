// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d) camera move: here, a zoom level.
package com.amap.api.maps2d;

public final class CameraUpdate {

    final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
