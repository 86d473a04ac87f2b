/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.search.poi.PoiSearch): keyword search for points of interest, answered from a local data file instead of Baidu's servers.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.LocalPoiData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the entries of LocalPoiData whose name or address contains the keyword in the given
 * city (substring match both ways on the city name), and delivers the requested page to the
 * listener on the main thread, as the SDK does. Nothing is delivered after destroy().
 */
public class PoiSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Returns false, and searches nothing, when the keyword or the city is missing. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.keyword == null || option.city == null) {
            return false;
        }
        List<LocalPoiData.Entry> matches = LocalPoiData.search(option.keyword, option.city);
        int from = option.pageNum * option.pageCapacity;
        List<PoiInfo> page = new ArrayList<>();
        for (int i = from; i >= 0 && i < matches.size() && i < from + option.pageCapacity; i++) {
            page.add(matches.get(i).toPoiInfo());
        }
        final PoiResult result = new PoiResult(page.isEmpty() ? null : page);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
