// Stand-in for the Baidu Map SDK's PoiSearch (not served): looks through the places of a setting, asks no server.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A city search finds the places of the {@code baidu.pois} setting (see SDKInitializer) whose name
 * holds the keyword (every place without one), ten to a page, in the searched city. The result
 * reaches the listener on the main looper.
 */
public class PoiSearch {
    private static final int PAGE_SIZE = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo poi : SDKInitializer.places()) {
            if (option.keyword == null || poi.name.contains(option.keyword)) {
                poi.city = option.city;
                found.add(poi);
            }
        }
        int from = Math.min(found.size(), option.pageNum * PAGE_SIZE);
        final PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + PAGE_SIZE))));
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
    }
}
