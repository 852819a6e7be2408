// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d) map controller: it keeps the camera's
// zoom level (3 to 19, as the 2D map allows), its centre and the markers, and redraws its view.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private final MapView view;
    private float zoom = 10;
    private LatLng target;
    private final List<Marker> markers = new ArrayList<>();

    AMap(MapView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        zoom = Math.max(3, Math.min(19, update.zoom));
        if (update.target != null) {
            target = update.target;
        }
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    float getZoom() {
        return zoom;
    }

    LatLng getTarget() {
        return target;
    }

    List<Marker> getMarkers() {
        return markers;
    }
}
