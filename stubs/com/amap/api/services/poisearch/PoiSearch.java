// Stand-in for the AMap search SDK (com.amap.api.services.poisearch) place search. The places this
// run knows are a setting of the run: the JSON file named by system property standin.pois, an
// array of {id, title, snippet, latitude, longitude} (none when unset). A search answers on the
// main thread with code 1000 (AMap's success): the places whose title or address holds the keyword
// (all of them for an empty keyword), nearest to the search bound's centre first, a page at a time.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);
    }

    /** What to look for: a keyword, a place type, a city; one page of pageSize places. */
    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** Where to look: around a point. */
    public static class SearchBound {
        private final LatLonPoint centre;

        public SearchBound(LatLonPoint centre, int radiusInMeters) {
            this.centre = centre;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem item : knownPlaces()) {
            if (query.keyword.isEmpty() || item.getTitle().contains(query.keyword) || item.getSnippet().contains(query.keyword)) {
                found.add(item);
            }
        }
        if (bound != null && bound.centre != null) {
            found.sort(Comparator.comparingDouble(item -> distance(item.getLatLonPoint(), bound.centre)));
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = Math.max(query.pageNum, 0) * query.pageSize;
        for (int i = from; i < Math.min(from + query.pageSize, found.size()); i++) {
            page.add(found.get(i));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(page, query), 1000);
            }
        });
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = a.getLatitude() - b.getLatitude();
        double dLon = (a.getLongitude() - b.getLongitude()) * Math.cos(Math.toRadians(b.getLatitude()));
        return dLat * dLat + dLon * dLon;
    }

    private static ArrayList<PoiItem> knownPlaces() {
        ArrayList<PoiItem> places = new ArrayList<>();
        String file = System.getProperty("standin.pois");
        if (file == null || file.trim().isEmpty()) {
            return places;
        }
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(new File(file.trim()).toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                places.add(new PoiItem(o.optString("id"), new LatLonPoint(o.optDouble("latitude"), o.optDouble("longitude")),
                        o.optString("title"), o.optString("snippet")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("standin.pois: " + e.getMessage(), e);
        }
        return places;
    }
}
