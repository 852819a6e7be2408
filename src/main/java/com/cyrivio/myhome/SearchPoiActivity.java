/*
 * Looks up nearby places for the user to attach to a post. onCreate wires the list and keyword
 * box, starts the spinner and asks for location permission; the answer comes back through
 * onRequestPermissionsResult and leads to onLocationGranted or onLocationDenied. Both paths end in
 * searchPoi with the current keyword, which runs asynchronously and answers in onPoiSearched. The
 * field lastQuery lets that callback drop answers to older queries, and each answer rebuilds the
 * list with a leading "no place" row. A tap on a row sends the result back and closes the screen.
 */
package com.cyrivio.myhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.adapter.PoiSearchAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.PoiItemAdapterBean;
import com.cyrivio.myhome.util.common.CommonViewHelper;

import java.util.ArrayList;

import permissions.dispatcher.PermissionRequest;

/**
 * Picks a place near the user (the location of a post): nearby places first, or those a keyword
 * finds; the first row leaves the place out. The choice returns as "address_brief",
 * "address_detail", "latitude", "longitude", or "null_location" true.
 */
public class SearchPoiActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * Package-visible fields are read and written by the listener and decoration classes; the
     * decoration takes its Context from here.
     */
    Context context = this;
    PoiSearchAdapter poiAdapter;
    SwipeRefreshLayout refreshLayout;
    EditText searchEdit;
    View clearButton;

    private LatLonPoint here;
    private AMapLocationClient locationClient;
    private PoiSearch.Query lastQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi);
        findViewById(R.id.btnPoiBack).setOnClickListener(new SearchPoiBackClickListener(this));
        searchEdit = (EditText) findViewById(R.id.etPoiSearch);
        clearButton = findViewById(R.id.btnPoiClear);
        clearButton.setOnClickListener(new SearchPoiClearClickListener(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshPoi);
        RecyclerView list = (RecyclerView) findViewById(R.id.rvPoi);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new SearchPoiSectionDecoration(this));
        poiAdapter = new PoiSearchAdapter(R.layout.item_poi_search, new ArrayList<>());
        poiAdapter.setOnItemClickListener(this::onPlacePicked);
        list.setAdapter(poiAdapter);
        searchEdit.addTextChangedListener(new KeywordWatcher());
        // Deferred through post, so the spinner starts once the layout is attached.
        refreshLayout.post(new SearchPoiRefreshStarter(this));
        SearchPoiPermissionHelper.requestLocationPermission(this);
    }

    /** Looks for places holding the keyword, around the user when the position is known. */
    void searchPoi(String keyword) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        // Only the first page of up to 30 places is fetched; no later page is asked for here.
        query.setPageSize(30);
        query.setPageNum(0);
        // Recorded before the asynchronous call, so onPoiSearched can tell this query from earlier
        // ones.
        lastQuery = query;
        PoiSearch search = new PoiSearch(this, query);
        if (here != null) {
            // With a known position the search is limited to a 3000 m radius around it; without
            // one it is unbounded.
            search.setBound(new PoiSearch.SearchBound(here, 3000));
        }
        search.setOnPoiSearchListener(this);
        search.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // An answer to an older query is dropped: typing "ca" then "caf" ignores a late "ca"
        // answer. A null result or null query still passes and ends as a failure.
        if (result != null && result.getQuery() != null && !result.getQuery().equals(lastQuery)) {
            return;
        }
        // The spinner stops at the first answer that is not stale.
        refreshLayout.setRefreshing(false);
        ArrayList<PoiItemAdapterBean> rows = new ArrayList<>();
        // Row 0 is always the "no place" choice, even when the search fails, so the user can still
        // pick none.
        PoiItemAdapterBean none = new PoiItemAdapterBean();
        none.setNullLocation(true);
        rows.add(none);
        // Only code 1000 with a non-null list fills rows; any other case shows a toast and leaves
        // just row 0.
        if (code == 1000 && result != null && result.getPois() != null) {
            for (PoiItem item : result.getPois()) {
                rows.add(new PoiItemAdapterBean(item));
            }
        } else {
            CommonViewHelper.showToastWithContext(this, getString(R.string.poi_search_failed));
        }
        poiAdapter.setNewData(rows);
    }

    private void onPlacePicked(BaseQuickAdapter adapter, View view, int position) {
        // The row is marked selected before its data is read and returned.
        poiAdapter.selectItem(position);
        PoiItemAdapterBean row = poiAdapter.getItem(position);
        Intent data = new Intent();
        // The "no place" row returns only the flag; any other row returns its title, snippet and
        // coordinates.
        if (row.isNullLocation()) {
            data.putExtra("null_location", true);
        } else {
            PoiItem item = row.getPoiItem();
            data.putExtra("address_brief", item.getTitle())
                    .putExtra("address_detail", item.getSnippet())
                    .putExtra("latitude", item.getLatLonPoint().getLatitude())
                    .putExtra("longitude", item.getLatLonPoint().getLongitude());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    // ---- the user's position (SearchPoiPermissionHelper, request code 15) ----

    void onLocationGranted() {
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // A single fix is requested, so the client stops after one answer.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this::onLocated);
        locationClient.startLocation();
    }

    private void onLocated(AMapLocation fix) {
        // Only error code 0 sets the position; otherwise "here" stays null and the search runs
        // unbounded.
        if (fix != null && fix.getErrorCode() == 0) {
            here = new LatLonPoint(fix.getLatitude(), fix.getLongitude());
        }
        // The search still runs after a failed fix, using whatever keyword is typed by then.
        searchPoi(searchEdit.getText().toString().trim());
    }

    void onLocationDenied() {
        CommonViewHelper.showToastWithContext(this, getString(R.string.map_location_denied));
        searchPoi(searchEdit.getText().toString().trim());
    }

    void onLocationNeverAskAgain() {
        // Never-ask-again is handled exactly like a plain denial.
        onLocationDenied();
    }

    void showLocationRationale(PermissionRequest request) {
        // The request proceeds at once, without showing a rationale first.
        request.proceed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SearchPoiPermissionHelper.handleRequestResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The client only exists if permission was granted, hence the null check.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /** Each change of the keyword searches again; the clear button shows while there is one. */
    private class KeywordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String keyword = s.toString().trim();
            // A keyword of only spaces trims to empty and hides the button.
            clearButton.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
            // Every edit, clearing included, sends a new query; an empty keyword is searched too.
            searchPoi(keyword);
        }
    }
}
