/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.map.MapView): a plain FrameLayout instead
 * of the GL map view. Written for this app; not the library's code.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Holds a BaiduMap and shows each of its markers as a small clickable View (tagged with its
 * Marker, its icon as background), placed by a linear projection around the map's centre: at zoom
 * z one degree of longitude is 256 * 2^z / 360 pixels, and one degree of latitude that divided by
 * the cosine of the centre's latitude. No tiles, circles or my-location layer are drawn.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final int dotSize;
    private boolean scaleControlShown = true;
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new BaiduMap(this);
        dotSize = Math.round(16 * context.getResources().getDisplayMetrics().density);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /** Nothing is rendered continuously, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing is rendered continuously, so there is nothing to pause. */
    public void onPause() {
    }

    /** Drops the map's overlays. */
    public void onDestroy() {
        map.clear();
    }

    void addMarkerView(final Marker marker) {
        View dot = new View(getContext());
        dot.setBackgroundResource(marker.icon.resourceId);
        dot.setTag(marker);
        dot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.onMarkerClick(marker);
            }
        });
        marker.view = dot;
        addView(dot, new LayoutParams(dotSize, dotSize));
    }

    void removeMarkerView(Marker marker) {
        if (marker.view != null) {
            removeView(marker.view);
            marker.view = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        MapStatus status = map.getMapStatus();
        double pxPerLngDegree = 256 * Math.pow(2, status.zoom) / 360;
        double pxPerLatDegree = pxPerLngDegree / Math.cos(Math.toRadians(status.target.latitude));
        int centerX = (right - left) / 2;
        int centerY = (bottom - top) / 2;
        for (Overlay overlay : map.overlays()) {
            if (!(overlay instanceof Marker) || ((Marker) overlay).view == null) {
                continue;
            }
            Marker marker = (Marker) overlay;
            LatLng position = marker.getPosition();
            int x = centerX + (int) Math.round((position.longitude - status.target.longitude) * pxPerLngDegree);
            int y = centerY - (int) Math.round((position.latitude - status.target.latitude) * pxPerLatDegree);
            View dot = marker.view;
            dot.layout(x - dotSize / 2, y - dotSize / 2, x + dotSize / 2, y + dotSize / 2);
        }
    }
}
