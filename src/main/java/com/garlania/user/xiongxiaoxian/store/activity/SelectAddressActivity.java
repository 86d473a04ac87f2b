/*
 * Lets the user choose a delivery point and the store that will serve it, then returns both to the
 * caller. On start it loads saved addresses when logged in, and it either reverse-geocodes the
 * cached location or asks for a new fix to fill the nearby places list. Location broadcasts later
 * refresh the location text and that list. A tap on a saved address, a place or the location text
 * ends in findStoreAndFinish, except for a saved address the current store already covers, which
 * returns at once. addressList and poiList are cleared and refilled in place before their adapters
 * are notified.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.bean.AddressBean;
import com.garlania.user.xiongxiaoxian.store.adapter.NearLocationAdapter;
import com.garlania.user.xiongxiaoxian.store.adapter.SelectAddressAdapter;
import com.garlania.user.xiongxiaoxian.store.api.ShopApi;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Picks the receiving address: the current location, one of the user's saved addresses or a place
 * near the location. A saved address returns result 3 with "addressBean" and "storebean"; the
 * current location or a place returns result 4 with the "address" text and "storebean". The store
 * is the current one for a saved address it delivers to, otherwise the nearest store to the pick.
 */
public class SelectAddressActivity extends BaseActivity implements OnGetGeoCoderResultListener {

    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.tv_select_address_location)
    TextView mLocationTv;
    @BindView(R.id.layout_select_address_receiver)
    View mAddressLayout;
    @BindView(R.id.recyclerview_select_address_receiver)
    RecyclerView mAddressRecyclerView;
    @BindView(R.id.tv_select_address_more)
    TextView mMoreAddressTv;
    @BindView(R.id.recyclerview_select_address_poi)
    RecyclerView mPoiRecyclerView;

    /**
     * Store id from the launch extras, left null when there are none; it is passed along with the
     * saved-address request.
     */
    private String shopId;

    /**
     * Saved addresses from the last successful load; click positions index it directly.
     */
    private ArrayList<AddressBean> addressList;
    private SelectAddressAdapter addressAdapter;
    /**
     * Places from the last reverse geocode that returned any; click positions index it directly.
     */
    private ArrayList<PoiInfo> poiList;
    private NearLocationAdapter poiAdapter;

    private UserApi addressApi;
    private ShopApi storeApi;
    /**
     * Created on the first reverse geocode and released in onDestroy; this activity is its result
     * listener.
     */
    private GeoCoder geoCoder;

    /**
     * shopId is the current store: saved addresses are marked in or out of its delivery range.
     */
    public static void launchForResult(Context context, String shopId, int requestCode) {
        Bundle bundle = new Bundle();
        // The key must match the one onPreCreate reads.
        bundle.putString("shopId", shopId);
        IntentUtil.startActivityForResultWithBundle(context, SelectAddressActivity.class, bundle, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    public void onPreCreate() {
        Bundle extras = getIntent().getExtras();
        // With no extras at all, shopId stays null.
        if (extras != null) {
            shopId = extras.getString("shopId");
        }
    }

    @Override
    public void initViews() {
        view_title.setTitle(R.string.screens_select_address_title);
        addressApi = new UserApi();
        storeApi = new ShopApi();

        addressList = new ArrayList<>();
        mAddressRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new SelectAddressAdapter(addressList);
        mAddressRecyclerView.setAdapter(addressAdapter);

        poiList = new ArrayList<>();
        mPoiRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        poiAdapter = new NearLocationAdapter(poiList);
        mPoiRecyclerView.setAdapter(poiAdapter);

        // Shown only once addresses have loaded.
        mAddressLayout.setVisibility(View.GONE);
        // Saved addresses need a login; without one, the address section stays hidden and only
        // places are offered.
        if (XApplication.userBean.isLogin()) {
            loadAddresses();
        }

        // Without a cached location the list fills when the location broadcast comes back.
        if (XApplication.userBean.getLatitude() != 0 && XApplication.userBean.getLongitude() != 0) {
            mLocationTv.setText(XApplication.userBean.getAddress());
            reverseGeocode(XApplication.userBean.getLatitude(), XApplication.userBean.getLongitude());
        } else {
            // A latitude or longitude of exactly zero counts as no fix, so relocate shows the
            // locating text and asks for one.
            relocate();
        }
    }

    @Override
    public void initData() {
        view_title.setBackDefault();

        // Each row maps to addressList at the same position.
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AddressBean addressBean = addressList.get(position);
                Intent data = new Intent();
                data.putExtra("addressBean", addressBean);
                // The current store keeps an address it delivers to; any other address goes to
                // the store nearest to it.
                if (addressBean.getIsScope() && XApplication.storeBean != null) {
                    data.putExtra("storebean", XApplication.storeBean);
                    setResult(3, data);
                    finish();
                } else {
                    // The arguments go longitude first. Any address outside the store's range, or
                    // any address while XApplication.storeBean is null, waits for the nearby-store
                    // reply and returns only if a store is found.
                    findStoreAndFinish(addressBean.getLongitude(), addressBean.getLatitude(), 3, data);
                }
            }
        });
        poiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PoiInfo poiInfo = poiList.get(position);
                // A place without coordinates cannot be matched to a store.
                if (poiInfo.location == null) {
                    return;
                }
                Intent data = new Intent();
                // The place name, not a full street address, becomes the returned address text.
                data.putExtra("address", poiInfo.name);
                findStoreAndFinish(poiInfo.location.longitude, poiInfo.location.latitude, 4, data);
            }
        });
    }

    @Override
    protected void initReceiverFilter() {
        // The base filter is built first; this adds the failure action next to whatever the base
        // registers.
        super.initReceiverFilter();
        //定位失败
        receiverFilter.addAction("com.garlania.user.xiongxiaoxian.location_fail");
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // A fresh fix takes the same two steps as a cached fix in initViews.
        if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.receive_location")) {
            // LocationService fills userBean before it broadcasts.
            mLocationTv.setText(XApplication.userBean.getAddress());
            reverseGeocode(XApplication.userBean.getLatitude(), XApplication.userBean.getLongitude());
        } else if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.location_fail")) {
            // On failure the places list keeps whatever it already held.
            mLocationTv.setText(R.string.screens_select_address_location_fail);
        }
    }

    /**
     * 当前定位作为收货地址；尚未定位时不做处理
     */
    @OnClick(R.id.tv_select_address_location)
    void selectCurrentLocation() {
        // Only both coordinates at zero block the pick here, while initViews needs both to be
        // non-zero to use the cache. So a fix with just one zero coordinate can still be picked.
        if (XApplication.userBean.getLatitude() == 0 && XApplication.userBean.getLongitude() == 0) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("address", XApplication.userBean.getAddress());
        findStoreAndFinish(XApplication.userBean.getLongitude(), XApplication.userBean.getLatitude(), 4, data);
    }

    /**
     * 重新定位，结果由 receive_location / location_fail 广播返回
     */
    @OnClick(R.id.tv_select_address_relocate)
    void relocate() {
        // The location text shows this string until a receive_location or location_fail broadcast
        // replaces it.
        mLocationTv.setText(R.string.error_location);
        // The request goes out as a broadcast and this method returns at once; the answer arrives
        // in onBroadcastReceived.
        sendBroadcast(new Intent("com.garlania.user.xiongxiaoxian.start_location"));
    }

    /**
     * 展开或收起收货地址（收起时显示两条）
     */
    @OnClick(R.id.tv_select_address_more)
    void toggleAddresses() {
        // Flips the mode, redraws every row, then labels the button with what the next tap will
        // do: less when expanded, more when collapsed.
        addressAdapter.setExpanded(!addressAdapter.isExpanded());
        addressAdapter.notifyDataSetChanged();
        mMoreAddressTv.setText(addressAdapter.isExpanded() ? R.string.screens_select_address_less
                : R.string.screens_select_address_more);
    }

    /**
     * Sets up the address section from addressList. It is hidden when the list is empty, otherwise
     * shown with the toggle only for more than two entries. For example, five addresses start
     * collapsed under the more label, while two start expanded with no toggle.
     */
    private void showAddresses() {
        if (addressList.isEmpty()) {
            mAddressLayout.setVisibility(View.GONE);
            return;
        }
        mAddressLayout.setVisibility(View.VISIBLE);
        // The adapter shows two rows while collapsed, so two or fewer are always shown expanded.
        if (addressList.size() <= 2) {
            addressAdapter.setExpanded(true);
            mMoreAddressTv.setVisibility(View.GONE);
        } else {
            // Every reload starts collapsed again, even if the user had expanded the list.
            addressAdapter.setExpanded(false);
            mMoreAddressTv.setVisibility(View.VISIBLE);
            mMoreAddressTv.setText(R.string.screens_select_address_more);
        }
        addressAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the saved addresses for shopId and replaces addressList with them.
     */
    private void loadAddresses() {
        addressApi.getAddressList(shopId, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                // An empty reply leaves the list and the section as they were; on the first load
                // the section stays hidden.
                if (destroyFlag || response.isDataEmpty()) {
                    return;
                }
                // The TypeToken keeps the element type for Gson. A null parse leaves addressList
                // empty, and the section is hidden.
                Type type = new TypeToken<List<AddressBean>>() {
                }.getType();
                List<AddressBean> list = BaseBean.createGson().fromJson(response.getData().toString(), type);
                addressList.clear();
                if (list != null) {
                    addressList.addAll(list);
                }
                showAddresses();
            }

            @Override
            public void onFailure(Call call, int code, Exception e, int id) {
                // No saved addresses (102) or a failure: only the places are offered.
                if (!destroyFlag) {
                    addressList.clear();
                    showAddresses();
                }
            }
        });
    }

    /**
     * Asks for the stores near the pick and finishes with the nearest one under "storebean". With
     * no store nearby the screen stays open with a toast.
     */
    private void findStoreAndFinish(double longitude, double latitude, final int resultCode, final Intent data) {
        // The loading view is hidden again on both the success and the failure path.
        showLoading(false);
        // Coordinates are sent as decimal text, longitude first, and the third argument is sent as
        // "1".
        storeApi.getShopsNearby("" + longitude, "" + latitude, "1", new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                // stores stays null when the reply has no data, which leads to the no-store toast
                // below.
                List<StoreBean> stores = null;
                if (!response.isDataEmpty()) {
                    Type type = new TypeToken<List<StoreBean>>() {
                    }.getType();
                    stores = BaseBean.createGson().fromJson(response.getData().toString(), type);
                }
                if (stores == null || stores.isEmpty()) {
                    ToastUtils.show(SelectAddressActivity.this, getString(R.string.screens_select_address_no_store));
                    return;
                }
                // Only the first store of the reply is used. data already holds the caller's pick,
                // so the result carries both the pick and the store.
                data.putExtra("storebean", stores.get(0));
                setResult(resultCode, data);
                finish();
            }

            @Override
            public void onFailure(Call call, int code, Exception e, int id) {
                hideLoading();
                // Code 102 gets the same toast as an empty list; any other failure shows the
                // exception message, and the screen stays open.
                if (code == 102) {
                    ToastUtils.show(SelectAddressActivity.this, getString(R.string.screens_select_address_no_store));
                } else {
                    ToastUtils.show(SelectAddressActivity.this, e.getMessage());
                }
            }
        });
    }

    private void reverseGeocode(double lat, double lng) {
        // Created only once, so later calls reuse the same coder and listener.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(this);
        }
        // The answer arrives later through onGetReverseGeoCodeResult, not from this call.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lng)));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // 只用到反向地理编码
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A result without places keeps the current list.
        if (destroyFlag || reverseGeoCodeResult == null) {
            return;
        }
        List<PoiInfo> poiInfoList = reverseGeoCodeResult.getPoiList();
        if (poiInfoList != null && !poiInfoList.isEmpty()) {
            // The list is replaced as a whole, not merged with earlier places.
            poiList.clear();
            poiList.addAll(poiInfoList);
            poiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // geoCoder is still null if no reverse geocode ever ran.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }
}
