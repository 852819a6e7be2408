// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d) marker on the map.
package com.amap.api.maps2d.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }
}
