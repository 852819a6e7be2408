// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d) map view: a plain view that fills
// itself with one colour (no map tiles in this run), draws the markers as dots with their titles
// around the camera's centre at the camera's zoom, and gives its AMap controller.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

public class MapView extends View {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xCF, 0xE3, 0xC8));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LatLng centre = map.getTarget();
        float density = getResources().getDisplayMetrics().density;
        // Web Mercator scale near the centre: 256 dp per 360 degrees at zoom 0.
        double pxPerDegree = 256 * Math.pow(2, map.getZoom()) / 360.0 * density;
        for (Marker marker : map.getMarkers()) {
            LatLng at = marker.getPosition();
            float x = getWidth() / 2f;
            float y = getHeight() / 2f;
            if (centre != null && at != null) {
                x += (float) ((at.longitude - centre.longitude) * pxPerDegree);
                y -= (float) ((at.latitude - centre.latitude) * pxPerDegree);
            }
            paint.setColor(Color.rgb(0xE4, 0x39, 0x3C));
            canvas.drawCircle(x, y, 8 * density, paint);
            if (marker.getTitle() != null) {
                paint.setColor(Color.rgb(0x33, 0x33, 0x33));
                paint.setTextSize(13 * density);
                canvas.drawText(marker.getTitle(), x + 12 * density, y + 4 * density, paint);
            }
        }
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
