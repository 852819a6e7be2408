// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d) map controller: it keeps the camera's
// zoom level (3 to 19, as the 2D map allows) and redraws its view.
package com.amap.api.maps2d;

public final class AMap {

    private final MapView view;
    private float zoom = 10;

    AMap(MapView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        zoom = Math.max(3, Math.min(19, update.zoom));
        view.invalidate();
    }
}
