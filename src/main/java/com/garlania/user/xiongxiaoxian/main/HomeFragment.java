/*
 * Home screen fragment that shows a banner header above a list of nearby stores for a pair of
 * coordinates. The coordinates come first from XApplication.userBean, then from location
 * broadcasts or from a place picked on the map screen, and every path ends in loadNearStores,
 * which asks NoticeApi for the index data and hands it to showHomeData. The store and banner lists
 * are shared with the adapter and the banner view, so they are cleared and refilled in place
 * rather than replaced. initRecyclerView, run from preInitView, builds the adapter and banner view
 * that afterInitView wires listeners to, and initViews creates the NoticeApi that every load
 * needs.
 */
package com.garlania.user.xiongxiaoxian.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseFragment;
import com.garlania.user.xiongxiaoxian.base.WebActivity;
import com.garlania.user.xiongxiaoxian.main.api.NoticeApi;
import com.garlania.user.xiongxiaoxian.main.activity.SystemNoticeActivity;
import com.garlania.user.xiongxiaoxian.main.adapter.NearStoreAdapter;
import com.garlania.user.xiongxiaoxian.main.bean.HomeDataBean;
import com.garlania.user.xiongxiaoxian.mine.LoginChecker;
import com.garlania.user.xiongxiaoxian.map.LocationMapActivity;
import com.garlania.user.xiongxiaoxian.store.activity.SearchStoreActivity;
import com.garlania.user.xiongxiaoxian.store.activity.StoreHomeActivity;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.banner.BannerView;
import com.garlania.user.xiongxiaoxian.view.banner.listener.ItemClickListener;
import com.garlania.user.xiongxiaoxian.view.banner.bean.BannerBean;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;

@Deprecated
public class HomeFragment extends BaseFragment {

    @BindView(R.id.view_title)
    View view_title;

    @BindView(R.id.home_location_txt)
    TextView txt_location;

    @BindView(R.id.mStatusBar)
    View mStatusView;

    @BindView(R.id.recyclerview_home)
    RecyclerView mRecyclerView;

    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;

    @BindView(R.id.fragment_home_refreshview)
    PullToRefreshView mRefreshView;

    /**
     * Same list object given to the adapter, so it is only cleared and refilled; item click
     * positions index into it.
     */
    private ArrayList<StoreBean> nearStores;
    private NearStoreAdapter nearStoreAdapter;
    /**
     * Banner inside the list's header view, looked up in initRecyclerView.
     */
    BannerView bannerView;

    /**
     * Coordinates sent with every store request; if either is 0, initViews skips the first load.
     */
    private double longitude;

    private double latitude;

    private NoticeApi noticeApi;
    /**
     * Mirrors what the banner view shows, so a click position maps to the clicked banner's link.
     */
    private ArrayList<BannerBean> banners;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void preInitView() {
        setStatusBarColor(ContextCompat.getColor(context, R.color.white));
        initRecyclerView();

    }

    @Override
    public void initViews() {
        // Without a userBean both coordinates stay 0 and the first request waits for a location
        // broadcast.
        if (XApplication.userBean != null) {
            longitude = XApplication.userBean.getLongitude();
            latitude = XApplication.userBean.getLatitude();
        }
        noticeApi = new NoticeApi();
        banners = new ArrayList<>();
        // The loading state stays until a request finishes; with coordinates still 0 that means
        // waiting for a broadcast, a picked place or a manual refresh.
        mEmptyLayout.showLoading();
        if (longitude != 0 && latitude != 0) {
            loadNearStores(longitude, latitude);
        }
    }

    @OnClick(R.id.home_location_txt)
    void gotoLocation() {
        Intent intent = new Intent(context, LocationMapActivity.class);
        // Request code 1 is the one checked in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.fragment_home_search_txt)
    void gotoSearchStore() {
        IntentUtil.startActivity(context, SearchStoreActivity.class);
    }

    @OnClick(R.id.home_notice_iv)
    void toSystemNotice() {
        // The notice screen opens only when the login check returns true.
        if (LoginChecker.checkLoginOrRedirect(context)) {
            SystemNoticeActivity.start(context);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the map screen counts; the picked place arrives as a
        // Parcelable under "poibean". A place without a location updates the label but keeps the
        // old coordinates.
        if (requestCode == 1 && Activity.RESULT_OK == resultCode) {
            PoiInfo poibean = data.getExtras().getParcelable("poibean");
            txt_location.setText(poibean.name);
            LatLng location = poibean.location;
            if (location != null) {
                longitude = location.longitude;
                latitude = location.latitude;
                // The refresh listener from afterInitView reads the fields, so they are assigned
                // before the refresh starts.
                mRefreshView.autoRefresh();
            }
        }
    }

    @Override
    public void afterInitView() {
        // Retry and pull-to-refresh both read the current fields at call time, so they follow any
        // later coordinate change.
        mEmptyLayout.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadNearStores(longitude, latitude);
            }
        });
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadNearStores(longitude, latitude);
            }
        });
        nearStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position is used directly as an index into nearStores, the list the adapter
                // shows.
                bundle.putString("shopId", nearStores.get(position).getId());
                IntentUtil.startActivityWithBundle(context, StoreHomeActivity.class, bundle);
            }
        });
        bannerView.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                BannerBean bannerBean = banners.get(position);
                // Link type 3 gets the banner id appended to its URL; e.g. link "a/detail?id="
                // with id 12 opens "a/detail?id=12". Other types open the link unchanged.
                if (bannerBean.getLinkType() == 3) {
                    String url = bannerBean.getLinkUrl() + bannerBean.getId();
                    WebActivity.start(context, url);
                } else {
                    WebActivity.start(context, bannerBean.getLinkUrl());
                }
            }
        });
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // Success and failure broadcasts both take coordinates from userBean; only the label text
        // differs between them.
        if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.receive_location")) {
            if (XApplication.userBean != null) {
                //定位成功
                longitude = XApplication.userBean.getLongitude();
                latitude = XApplication.userBean.getLatitude();
                txt_location.setText(XApplication.userBean.getAddress());
                // locatedOnce lets only the first location broadcast trigger a load; later
                // broadcasts just update the coordinates and label.
                if (locatedOnce) {
                    loadNearStores(longitude, latitude);
                    locatedOnce = false;
                }
            }
        } else if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.location_fail")) {
            //定位失败
            if (XApplication.userBean != null) {
                longitude = XApplication.userBean.getLongitude();
                latitude = XApplication.userBean.getLatitude();
                txt_location.setText("定位失败");
                if (locatedOnce) {
                    loadNearStores(longitude, latitude);
                    locatedOnce = false;
                }
            }

        }
    }

    /**
     * Must run before afterInitView, which attaches listeners to the adapter and banner view built
     * here.
     */
    private void initRecyclerView() {
        nearStores = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        nearStoreAdapter = new NearStoreAdapter(nearStores);
        // Inflated without a parent, then added as the adapter's header so the banner scrolls with
        // the store list.
        View headView = LayoutInflater.from(context).inflate(R.layout.head_banner_home, null);
        bannerView = (BannerView) headView.findViewById(R.id.bannerview);
        nearStoreAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(nearStoreAdapter);
    }

    /**
     * True until the first location broadcast has started a load.
     */
    private boolean locatedOnce = true;


    /**
     * Both callbacks end the refresh indicator first so it stops whichever way the request goes;
     * an error shows the failed state, whose retry button calls this again.
     */
    private void loadNearStores(double longitude, double latitude) {
        noticeApi.loadShopIndex(longitude, latitude, new ResultCallback() {
            @Override
            public void onError(Call call, int code, Exception e, int id) {
                mRefreshView.finishRefresh();
                mEmptyLayout.showLoadFailed();
            }

            @Override
            public void onResponse(HttpResponse response, int id) {
                mRefreshView.finishRefresh();
                // Non-empty data hides the placeholder and is passed on in string form for
                // parsing.
                if (!response.isEmpty()) {
                    mEmptyLayout.hideLayout();
                    String homeData = response.getData().toString();
                    showHomeData(homeData);
                } else {
                    mEmptyLayout.showEmpty();
                }
            }
        });

    }

    private void showHomeData(String response) {
        // If parsing yields null, the banners and stores already on screen stay as they are.
        HomeDataBean homeDataBean = BaseBean.parseObject(response, HomeDataBean.class);
        if (homeDataBean != null) {
            // An absent or empty banner list keeps the previous banners instead of clearing them;
            // the store list below is handled the same way.
            if (homeDataBean.getBannerList() != null && homeDataBean.getBannerList().size() > 0) {
                bannerView.setVisibility(View.VISIBLE);
                ArrayList<BannerBean> bannerBeans = homeDataBean.getBannerList();
                banners.clear();
                banners.addAll(bannerBeans);
                bannerView.setup(banners);
            }
            if (homeDataBean.getNearStores() != null && homeDataBean.getNearStores().size() > 0) {
                ArrayList<StoreBean> storeBeans = homeDataBean.getNearStores();
                nearStores.clear();
                nearStores.addAll(storeBeans);
                // Sorted in place with StoreDistanceComparator before the adapter is told to
                // redraw.
                Collections.sort(nearStores, new StoreDistanceComparator());
                nearStoreAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param color
     */
    public void setStatusBarColor(@ColorInt int color) {
        // Below KitKat the status-bar placeholder is left as laid out; from KitKat on it is shown,
        // colored and given the system status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusView.setVisibility(View.VISIBLE);
            mStatusView.setBackgroundColor(color);
            //动态设置状态栏的高度
            ViewGroup.LayoutParams layoutParams = mStatusView.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
        }
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; returns 0 when the resource
        // is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
