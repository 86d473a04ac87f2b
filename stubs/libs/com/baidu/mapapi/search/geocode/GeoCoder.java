/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.search.geocode.GeoCoder): reverse geocoding, answered from a local data file instead of Baidu's servers.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.LocalPoiData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reverse geocoding against LocalPoiData: the address parts are those of the nearest entry, the POI
 * list the nearby entries of its city. The result reaches the listener on the main thread, as the
 * SDK does. Nothing is delivered after destroy().
 */
public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Returns false, and looks nothing up, when the option has no location. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        LocalPoiData.Entry nearest = LocalPoiData.nearest(option.location.latitude, option.location.longitude);
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        String address = null;
        if (nearest != null) {
            detail.province = nearest.province;
            detail.city = nearest.city;
            detail.district = nearest.district;
            detail.street = nearest.street;
            detail.streetNumber = nearest.streetNumber;
            address = nearest.province + nearest.city + nearest.district + nearest.street + nearest.streetNumber;
        }
        List<PoiInfo> poiList = new ArrayList<>();
        for (LocalPoiData.Entry entry : LocalPoiData.nearby(option.location.latitude, option.location.longitude)) {
            poiList.add(entry.toPoiInfo());
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, address, detail, poiList);
        if (nearest == null) {
            result.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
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
