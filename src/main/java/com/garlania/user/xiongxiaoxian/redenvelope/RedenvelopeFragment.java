/*
 * Shows a map of nearby stores holding red envelopes around the user's stored position, and lets a
 * logged-in user open one from its marker. Location arrives by broadcast: startLocation asks for a
 * fix, and a receive_location broadcast centers the map and calls loadStores. The fetched store
 * list is drawn as a circle of radius 3000 plus one marker per envelope. Each marker carries its
 * store and envelope in a Bundle, which the marker click listener reads back to open the envelope
 * dialog. The requesting flag is shared by the broadcast and tab-selection paths and stops them
 * from starting a second fetch while one is running.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseFragment;
import com.garlania.user.xiongxiaoxian.base.NavFragment;
import com.garlania.user.xiongxiaoxian.base.NavigationButton;
import com.garlania.user.xiongxiaoxian.mine.LoginChecker;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RedenvelopeFragment extends BaseFragment implements NavFragment.NavSelectionListener{
    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.mapviews)
    MapView mMapView;
    @BindView(R.id.imgbtn_redenvelope_location)
    ImageButton mLocationImgBtn;

    private BaiduMap baiduMap;
    private Dialog dialog;
    private RedenvelopeApi redenvelopeApi;
    private boolean requesting = false;
    /**
     * True for the first drawing after each startLocation, so markers grow in; showStores turns it
     * off once a list has been drawn.
     */
    private boolean animateMarkers = true;//默认开启区域内的tag动画

    @Override
    public int getLayoutId() {
        return R.layout.fragment_redenvelope;
    }

    @Override
    public void preInitView() {
        ImmersionBar.setTitleBar((Activity) context,mToolBar);
    }

    @Override
    public void initViews() {
        redenvelopeApi = new RedenvelopeApi();
        mToolBar.setTitle(getString(R.string.redenlope_title));
        // initMap assigns baiduMap, so it has to run before the marker listener below is attached.
        initMap();
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // A marker click only goes further when checkLoginOrRedirect returns true.
                if (LoginChecker.checkLoginOrRedirect(context)) {
                    final Bundle bundle = marker.getExtraInfo();
                    if (bundle != null) {
                        final RedenvelopeStoreBean store = (RedenvelopeStoreBean) bundle.getSerializable("redenvelopstore");
                        RedenvelopeStoreBean.Redenvelope redenvelope = (RedenvelopeStoreBean.Redenvelope) bundle.getSerializable("redenvelope");
                        // Only stores flagged isAble == 1 can be opened; others show a toast
                        // saying the envelope is out of range.
                        if (store.getIsAble() == 1) {
                            openRedenvelope(marker, store, redenvelope);
                        } else{
                            ToastUtils.showToast("该红包不在领取范围");
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void afterInitView() {
        mToolBar.setRightText(R.string.redenlope_record, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginChecker.checkLoginOrRedirect(context)){
                    RedenvelopeRecordActivity.start(context);
                }
            }
        });
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // A new fix reloads stores only when no fetch is running. A failed fix sends the start
        // request again, and a login refreshes from the stored position or asks for a fix.
        if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.receive_location")) {
            if (XApplication.userBean != null && !requesting) {
                    updateMyLocation(XApplication.userBean.getLongitude(), XApplication.userBean.getLatitude());
                    loadStores(XApplication.userBean.getLongitude(), XApplication.userBean.getLatitude());
            }
        } else if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.location_fail")) {
            startLocation();
        }else if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.login_success")) {
            refreshLocation();
        }
    }

    @OnClick(R.id.imgbtn_redenvelope_location)
    void startLocation() {
        // Re-arms the grow animation so markers drawn after this fix animate again.
        animateMarkers = true;
        Intent intent = new Intent("com.garlania.user.xiongxiaoxian.start_location");
        context.sendBroadcast(intent);
    }

    /**
     * A null or empty result returns before clearing, so markers from the previous load stay on
     * the map. baiduMap.clear removes every overlay, including the radius circle, which is why the
     * circle is drawn again right after.
     */
    private void showStores(List<RedenvelopeStoreBean> stores) {
        if (stores == null || stores.isEmpty()) {
            return;
        }
        clearMarkers();
        drawRadiusCircle(XApplication.userBean.getLongitude(), XApplication.userBean.getLatitude(), 3000);
        for (RedenvelopeStoreBean store : stores) {
            addStoreMarkers(store);
        }
        //之后添加的标记不再播放动画
        animateMarkers = false;
    }

    private void addStoreMarkers(RedenvelopeStoreBean store) {
        if (store == null || store.getRedenvelopeList() == null || store.getRedenvelopeList().isEmpty()) {
            return;
        }
        ArrayList<RedenvelopeStoreBean.Redenvelope> redenvelopes = store.getRedenvelopeList();
        // A store with one envelope puts its marker on the store's coordinate. With several, each
        // marker gets its own GeoUtils.randomOffset around the store with 500.0, so the markers do
        // not stack on one point and move on each redraw.
        for (RedenvelopeStoreBean.Redenvelope redenvelope : redenvelopes) {
            LatLng latLng = null;
            if (redenvelopes.size() == 1) {
                latLng = new LatLng(store.getLatitude(), store.getLongitude());
            } else {
                LatLng2 comOfLoc = new LatLng2();
                comOfLoc.setLat(store.getLatitude());
                comOfLoc.setLon(store.getLongitude());
                LatLng2 aroundLatlng = GeoUtils.randomOffset(comOfLoc, 500.0);
                latLng = new LatLng(aroundLatlng.getLat(), aroundLatlng.getLon());
            }
            MarkerOptions markerOptions = new MarkerOptions();
            // The icon only shows whether the store can be opened; the click listener checks the
            // same isAble flag.
            if (store.getIsAble() == 1) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_redenvelope));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_redenvelope_unable));
            }
            markerOptions.position(latLng);
            if (animateMarkers) {
                markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
            }
            Marker marker = (Marker) baiduMap.addOverlay(markerOptions);
            // These keys must match the ones read in the marker click listener.
            Bundle bundle = new Bundle();
            bundle.putSerializable("redenvelopstore", store);
            bundle.putSerializable("redenvelope", redenvelope);
            marker.setExtraInfo(bundle);
        }
    }

    private void clearMarkers() {
        if (baiduMap != null) {
            baiduMap.clear();
        }
    }


    /**
     * Each call builds a new view and dialog and overwrites the dialog field, which the callbacks
     * then dismiss. On success the marker is removed, so the envelope can no longer be opened from
     * the map; failure and dismiss only close the dialog.
     */
    private void openRedenvelope(final Marker marker, RedenvelopeStoreBean store, RedenvelopeStoreBean.Redenvelope redenvelope) {
        OpenRedenvelopView openView = new OpenRedenvelopView(context);
        dialog = DialogUtil.createFullWidthBottomDialog(context, openView, true);
        openView.setData(store, redenvelope, new OpenRedenvelopView.OpenCallback() {
            @Override
            public void onOpenSuccess() {
                marker.remove();
                mMapView.refreshDrawableState();
            }

            @Override
            public void onOpenFailed() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onDismiss() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void loadStores(double longitude, double latitude) {
        // Set before the request and reset in both callbacks; the receive_location and
        // tab-selection paths skip reloading while it is true.
        requesting = true;
        redenvelopeApi.fetchNearbyRedShops(longitude, latitude, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse body, int id) {
                requesting = false;
                // A response carrying an error leaves the map as it was.
                if (!body.hasError()) {
                    Type type = new TypeToken<List<RedenvelopeStoreBean>>() {
                    }.getType();
                    // The data payload is turned back into a string and parsed as a list of
                    // stores.
                    List<RedenvelopeStoreBean> result = BaseBean.createGson().fromJson(body.getData().toString(), type);
                    showStores(result);
                }
            }

            @Override
            public void onFailure(Call call, int code, Exception e ,int id) {
                requesting = false;
            }
        });
    }

    private void initMap() {
        if (mMapView != null) {
            mMapView.showScaleControl(false);
            mMapView.showZoomControls(false);
            baiduMap = mMapView.getMap();
            baiduMap.setCompassEnable(false);
            baiduMap.setPixelFormatTransparent(true);
            UiSettings uiSettings =  baiduMap.getUiSettings();
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setEnlargeCenterWithDoubleClickEnable(true);
            refreshLocation();
        }
    }

    /**
     * A missing user, or a zero latitude or longitude, counts as no known position and triggers a
     * new fix. Otherwise the map is centered, the circle drawn and the stores loaded at once.
     */
    private void refreshLocation() {
        if (XApplication.userBean == null || XApplication.userBean.getLatitude() == 0 || XApplication.userBean.getLongitude() == 0) {
            startLocation();
        }  else {
            updateMyLocation(XApplication.userBean.getLongitude(), XApplication.userBean.getLatitude());
            drawRadiusCircle(XApplication.userBean.getLongitude(), XApplication.userBean.getLatitude(), 3000);
            loadStores(XApplication.userBean.getLongitude(), XApplication.userBean.getLatitude());
        }
    }

    public void updateMyLocation(double longitude, double latitude) {
        // Enables the my-location layer before handing it the data, then animates the camera to
        // the same point.
        baiduMap.setMyLocationEnabled(true);
        MyLocationData locationData = new MyLocationData.Builder()// 设置定位数据
                .direction(100)
                .latitude(latitude)
                .longitude(longitude).build();
        baiduMap.setMyLocationData(locationData);
        centerMap(longitude, latitude);
    }

    private void drawRadiusCircle(double longitude, double latitude, int radius) {
        // LatLng takes latitude first, so the longitude-first arguments of these methods are
        // swapped here.
        LatLng point = new LatLng(latitude, longitude);
        CircleOptions circleOptions = new CircleOptions()
                .fillColor(0x66DDE4EF)
                .center(point)
                .stroke(new Stroke(3, 0xFF5792FB))
                .radius(radius);
        baiduMap.addOverlay(circleOptions);
    }

    public void centerMap(double longitude, double latitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Zoom 14.5 is applied on every recenter, so any zoom the user chose is reset.
        MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(14.5f).build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs the host's resume, pause and destroy calls forwarded to it.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onNavigationButtonSelected(NavigationButton button) {
        // Selecting the tab refreshes the same way as a receive_location broadcast, using the
        // stored position without asking for a new fix.
        if (XApplication.userBean != null && !requesting) {
            updateMyLocation(XApplication.userBean.getLongitude(), XApplication.userBean.getLatitude());
            loadStores(XApplication.userBean.getLongitude(), XApplication.userBean.getLatitude());
        }
    }

    @Override
    public void onNavigationButtonReselected(NavigationButton button) {

    }
}
