/*
 * Shows one place on an AMap 2D map and lets the user recentre, zoom, find their own position,
 * navigate through another map app and share. onCreate reads the extras once, places the marker
 * only when a coordinate was given, and wires buttons to listener classes. Those listeners act
 * through package-visible fields: zoomLevel and aMap for zooming, location for recentring and
 * navigation, optionsDialog for the navigate-or-cancel sheet. The MapView needs the activity
 * lifecycle forwarded to it, which the overrides at the end do. The user's own position goes
 * through LocationPermissionHelper, which calls back into the onLocation methods.
 */
package com.cyrivio.myhome;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.share.SharePopup2;
import com.cyrivio.myhome.util.common.CommonViewHelper;

import permissions.dispatcher.PermissionRequest;

/**
 * A place on the map (a store, the place of a post): its marker, zoom, the user's own position, the
 * address at the bottom, navigation by a map app, and sharing the place when the caller allows it.
 * Extras: "latitude", "longitude" (numbers or texts), "address_brief", "address_detail",
 * "active_address", "show_bottom_view", "show_map_share" with "share_title", "share_content",
 * "share_photo_url", "share_link_url".
 */
public class MapActivity extends BaseActivity {

    /**
     * MapZoomInClickListener raises it by one. showLocation and own-position fixes reuse the
     * current value.
     */
    float zoomLevel = 16f;
    AMap aMap;
    /** The place this screen shows; null when the caller gave no position. */
    LatLng location;
    /**
     * Built on first use by showOptionsDialog and then reused. It is dismissed, never cleared, by
     * navigation, cancel and onDestroy.
     */
    Dialog optionsDialog;

    private MapView mapView;
    private String addressBrief;
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mapView = (MapView) findViewById(R.id.mapView);
        // MapView must get onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        Intent intent = getIntent();
        addressBrief = intent.getStringExtra("address_brief");
        // An empty brief falls back to "active_address", which then feeds the marker title, the
        // screen title, the bottom bar and the geo link.
        if (TextUtils.isEmpty(addressBrief)) {
            addressBrief = intent.getStringExtra("active_address");
        }
        String addressDetail = intent.getStringExtra("address_detail");
        double latitude = coordinate("latitude");
        double longitude = coordinate("longitude");
        // A position of exactly 0,0 counts as none: location stays null and no marker is drawn. A
        // place such as 0, 113.9 still counts.
        if (latitude != 0 || longitude != 0) {
            location = new LatLng(latitude, longitude);
            aMap.addMarker(new MarkerOptions().position(location).title(addressBrief));
            showLocation();
        }

        ((TextView) findViewById(R.id.tvMapTitle)).setText(TextUtils.isEmpty(addressBrief) ? getString(R.string.map_title) : addressBrief);
        findViewById(R.id.btnMapBack).setOnClickListener(new MapBackClickListener(this));
        findViewById(R.id.btnShowPlace).setOnClickListener(new MapShowPlaceClickListener(this));
        findViewById(R.id.btnZoomIn).setOnClickListener(new MapZoomInClickListener(this));
        findViewById(R.id.btnZoomOut).setOnClickListener(new MapZoomOutClickListener(this));
        findViewById(R.id.btnLocate).setOnClickListener(new MapLocateClickListener(this));

        View bottomView = findViewById(R.id.layoutMapBottom);
        // The bottom bar appears when asked for or when there is a detail address, and only then
        // is its go button wired.
        if (intent.getBooleanExtra("show_bottom_view", false) || !TextUtils.isEmpty(addressDetail)) {
            bottomView.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvMapBrief)).setText(addressBrief);
            ((TextView) findViewById(R.id.tvMapDetail)).setText(addressDetail);
            findViewById(R.id.btnMapGo).setOnClickListener(new MapGoClickListener(this));
        } else {
            bottomView.setVisibility(View.GONE);
        }

        View shareButton = findViewById(R.id.btnMapShare);
        if (intent.getBooleanExtra("show_map_share", false)) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(v -> share());
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    /** A coordinate extra, given as a number or as a text; 0 when missing or unreadable. */
    private double coordinate(String key) {
        // Reading the raw extra lets the caller send either a number or a text: 22.5 gives 22.5, "
        // 22.5 " is trimmed to 22.5, and "abc" or a missing key gives 0.
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    void goBack() {
        finish();
    }

    /** Centres the map on the place at the current zoom. */
    void showLocation() {
        // Needs a non-null location. MapShowPlaceClickListener checks that, and onCreate calls it
        // only after setting one.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoomLevel));
    }

    /** Leads to the place with a map app (a "geo:" link). */
    void confirmLocation() {
        // The sheet is closed before the null check, so a tap with no place still hides it.
        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }
        if (location == null) {
            return;
        }
        String point = location.latitude + "," + location.longitude;
        // For 22.5, 113.9 and brief "Store A" this gives geo:22.5,113.9?q=22.5,113.9(Store%20A);
        // the label in brackets is left out when the brief is empty.
        Uri uri = Uri.parse("geo:" + point + "?q=" + point + (TextUtils.isEmpty(addressBrief) ? "" : "(" + Uri.encode(addressBrief) + ")"));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // When no app handles the geo link, a toast is shown instead of letting the exception
            // end the screen.
            CommonViewHelper.showToastWithContext(this, getString(R.string.map_no_app));
        }
    }

    /** The bottom sheet of what can be done with the place: navigate, or cancel. */
    void showOptionsDialog() {
        // Built once with the dialog style and a bottom, full-width window, then shown again on
        // each later call.
        if (optionsDialog == null) {
            optionsDialog = new Dialog(this, R.style.PayDialog);
            View content = getLayoutInflater().inflate(R.layout.dialog_map_options, null);
            content.findViewById(R.id.btnMapNavigate).setOnClickListener(new MapNavigateClickListener(this));
            content.findViewById(R.id.btnMapOptionsCancel).setOnClickListener(new MapOptionsCancelClickListener(this));
            optionsDialog.setContentView(content);
            Window window = optionsDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        optionsDialog.show();
    }

    private void share() {
        Intent intent = getIntent();
        // The share extras are read from the intent at click time, and null extras are passed on
        // as they are.
        SharePopup2 sharePopup = new SharePopup2(this, mapView, 0);
        sharePopup.showShareList(intent.getStringExtra("share_link_url"),
                intent.getStringExtra("share_photo_url"), intent.getStringExtra("share_title"),
                intent.getStringExtra("share_content"), 0);
        sharePopup.show3();
    }

    // ---- the user's own position (LocationPermissionHelper, request code 12) ----

    void onLocationGranted() {
        // The client is made once with a single-fix option, so each later grant just starts one
        // more fix.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this::onLocated);
        }
        locationClient.startLocation();
    }

    private void onLocated(AMapLocation fix) {
        // A null fix or a non-zero error code only shows a toast, and the map stays where it was.
        if (fix == null || fix.getErrorCode() != 0) {
            CommonViewHelper.showToastWithContext(this, getString(R.string.map_locate_failed));
            return;
        }
        LatLng mine = new LatLng(fix.getLatitude(), fix.getLongitude());
        // Each successful fix adds one more marker for the user's position and moves the camera
        // there at the current zoom level.
        aMap.addMarker(new MarkerOptions().position(mine).title(getString(R.string.map_my_position)));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mine, zoomLevel));
    }

    void onLocationDenied() {
        CommonViewHelper.showToastWithContext(this, getString(R.string.map_location_denied));
    }

    void onLocationNeverAskAgain() {
        CommonViewHelper.showToastWithContext(this, getString(R.string.map_location_denied));
    }

    void showLocationRationale(PermissionRequest request) {
        // Proceeds straight to the system request without showing any rationale to the user.
        request.proceed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissionHelper.handleRequestResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // The map is paused before the activity's own pause, and resumed after it in onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its state in the same bundle that onCreate later hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing at destroy would leak its window, so it is dismissed first. The
        // location client and the map are released before super.
        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        mapView.onDestroy();
        super.onDestroy();
    }
}
