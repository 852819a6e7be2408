// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d) marker description: where and what title.
package com.amap.api.maps2d.model;

public final class MarkerOptions {

    LatLng position;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
