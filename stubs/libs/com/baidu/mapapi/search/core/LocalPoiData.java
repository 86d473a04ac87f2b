/*
 * Part of the stand-ins for the Baidu Map, Search and Location SDKs: not an SDK class. Search and
 * geocoding need Baidu's servers, so the stand-ins answer from a small made-up data file instead.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The points of interest in the class-path resource /com/baidu/mapapi/search/pois.json (an array
 * of objects with name, address, province, city, district, street, streetNumber, lat, lng), used
 * for POI search, reverse geocoding and the address of a location fix.
 */
public final class LocalPoiData {

    private static final String RESOURCE = "/com/baidu/mapapi/search/pois.json";
    /** Largest number of nearby points a reverse geocoding or a location fix lists. */
    public static final int NEARBY_COUNT = 10;

    private static List<Entry> entries;

    private LocalPoiData() {
    }

    /** One point of interest with its address parts. */
    public static final class Entry {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final String streetNumber;
        public final double latitude;
        public final double longitude;

        Entry(JSONObject o) {
            name = o.optString("name", "");
            address = o.optString("address", "");
            province = o.optString("province", "");
            city = o.optString("city", "");
            district = o.optString("district", "");
            street = o.optString("street", "");
            streetNumber = o.optString("streetNumber", "");
            latitude = o.optDouble("lat");
            longitude = o.optDouble("lng");
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = new LatLng(latitude, longitude);
            return info;
        }
    }

    public static synchronized List<Entry> all() {
        if (entries == null) {
            List<Entry> list = new ArrayList<>();
            try {
                InputStream in = LocalPoiData.class.getResourceAsStream(RESOURCE);
                if (in == null) {
                    throw new IllegalStateException(RESOURCE + " is not on the class path");
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                JSONArray array = new JSONArray(bytes.toString("UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    list.add(new Entry(array.getJSONObject(i)));
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + RESOURCE, e);
            }
            entries = Collections.unmodifiableList(list);
        }
        return entries;
    }

    /**
     * The entries whose city contains city or is contained in it ("杭州" matches "杭州市"), and
     * whose name or address contains keyword, in file order.
     */
    public static List<Entry> search(String keyword, String city) {
        List<Entry> result = new ArrayList<>();
        for (Entry entry : all()) {
            boolean inCity = entry.city.contains(city) || city.contains(entry.city);
            if (inCity && (entry.name.contains(keyword) || entry.address.contains(keyword))) {
                result.add(entry);
            }
        }
        return result;
    }

    /** The entry closest to the point. */
    public static Entry nearest(double latitude, double longitude) {
        Entry best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entry entry : all()) {
            double d = distance(latitude, longitude, entry.latitude, entry.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = entry;
            }
        }
        return best;
    }

    /**
     * Up to NEARBY_COUNT entries of the nearest entry's city, closest first: the points a reverse
     * geocoding lists around the point.
     */
    public static List<Entry> nearby(final double latitude, final double longitude) {
        Entry nearest = nearest(latitude, longitude);
        List<Entry> result = new ArrayList<>();
        if (nearest == null) {
            return result;
        }
        for (Entry entry : all()) {
            if (entry.city.equals(nearest.city)) {
                result.add(entry);
            }
        }
        Collections.sort(result, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Double.compare(distance(latitude, longitude, a.latitude, a.longitude),
                        distance(latitude, longitude, b.latitude, b.longitude));
            }
        });
        return result.size() > NEARBY_COUNT ? new ArrayList<>(result.subList(0, NEARBY_COUNT)) : result;
    }

    /** Distance in metres (equirectangular approximation, fine at city scale). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }
}
