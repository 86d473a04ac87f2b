/*
 * Stand-in for the Baidu Location SDK 7.x (com.baidu.location.LocationClient): reports the
 * device's location as Android's LocationManager gives it, instead of Baidu's location service.
 * Written for this app; not the library's code.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.LocalPoiData;

import java.util.ArrayList;
import java.util.List;

/**
 * After start(), delivers a BDLocation to the registered listeners on the main thread: at once,
 * then every scan span while started (once only when the scan span is below 1000 ms). The fix is
 * the newest of the GPS (when setOpenGps(true)) and network providers' last known locations and the
 * updates received since start; its type is BDLocation.TypeGpsLocation (61) for a GPS fix and
 * TypeNetWorkLocation (161) otherwise. With no location known the type is TypeCriteriaException
 * (62), and TypeServerError (167) when the location permission is refused. Address parts and the
 * POI list come from the nearest entries of LocalPoiData.
 */
public class LocationClient {

    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    /** The newest location update received since start. */
    private Location lastUpdate;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastUpdate = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /** Does nothing while already started. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        lastUpdate = null;
        for (String provider : providers()) {
            if (locationManager.getAllProviders().contains(provider)) {
                try {
                    locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0,
                            updates, Looper.getMainLooper());
                } catch (SecurityException e) {
                    // Reported by locate() as TypeServerError.
                }
            }
        }
        mainHandler.post(scan);
    }

    /** Asks for a fresh location; while started, the next scan answers it. */
    public void requestLocation() {
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(scan);
        locationManager.removeUpdates(updates);
    }

    private String[] providers() {
        return option.openGps
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location best = lastUpdate;
        try {
            for (String provider : providers()) {
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (best == null || known.getTime() > best.getTime())) {
                    best = known;
                }
            }
        } catch (SecurityException e) {
            result.locType = BDLocation.TypeServerError;
            return result;
        }
        if (best == null) {
            result.locType = BDLocation.TypeCriteriaException;
            return result;
        }
        result.locType = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.latitude = best.getLatitude();
        result.longitude = best.getLongitude();
        if (option.needAddress) {
            LocalPoiData.Entry nearest = LocalPoiData.nearest(result.latitude, result.longitude);
            if (nearest != null) {
                result.province = nearest.province;
                result.city = nearest.city;
                result.district = nearest.district;
                result.street = nearest.street;
                result.streetNumber = nearest.streetNumber;
                result.addrStr = nearest.province + nearest.city + nearest.district + nearest.street
                        + nearest.streetNumber;
            }
        }
        if (option.needPoiList) {
            List<Poi> pois = new ArrayList<>();
            for (LocalPoiData.Entry entry : LocalPoiData.nearby(result.latitude, result.longitude)) {
                pois.add(new Poi(entry.name));
            }
            result.poiList = pois;
        }
        return result;
    }
}
