/*
 * Lets the user pick a place and hands it back to the caller with RESULT_OK, as a PoiInfo
 * parcelable under "poibean". A nearby list is filled by reverse geocoding the user's stored
 * coordinates, both at start and when the location-received broadcast arrives. A search list is
 * filled by a city keyword search that reruns on every edit of the toolbar text. Each list object
 * is shared with its adapter, so results are copied into it in place and the adapter is notified,
 * and item clicks index that same list. initData needs the adapters that initRecyclerViews
 * creates.
 */
package com.garlania.user.xiongxiaoxian.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import java.util.ArrayList;
import java.util.List;

public class LocationMapActivity extends BaseActivity
        implements BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener{

    @BindView(R.id.act_location_poi_recyclerview)
    RecyclerView mPoiRecyclerView;
    @BindView(R.id.act_location_search_recyclerview)
    RecyclerView mSearchRecyclerView;
    @BindView(R.id.view_title)
    BaseToolBar view_title;

    private GeoCoder geoCoder;
    /**
     * This is the same list object the nearby adapter shows. It is only changed in place, so a
     * clicked position always indexes the row the user saw.
     */
    private List<PoiInfo> poiList;
    private PoiAdapter poiAdapter;

    /**
     * This is the search whose replies are shown. It is set to null when the keyword becomes
     * empty, and replaced for each new keyword.
     */
    PoiSearch poiSearch;
    private List<PoiInfo> searchPoiList;
    private PoiSearchAdapter searchAdapter;
    /**
     * This is the search city from the launch extras. It stays null when the intent has no extras,
     * and searchPoi then falls back to the user's city.
     */
    private String city;

    /**
     * Opens this screen for a result. The picked place comes back to the caller under requestCode.
     */
    public static void start(Context context, String city,int requestCode){
        Bundle bundle = new Bundle();
        bundle.putString("city", city);
        IntentUtil.startActivityForResultWithBundle(context, LocationMapActivity.class, bundle,requestCode);
    }

    @Override
    public void onPreCreate() {
        Bundle intentBundle=getIntent().getExtras();
        if(intentBundle!=null){
            // Bundle.getString with a default also returns the user's city when the key is missing
            // or holds null, for example when start was given a null city.
            city=intentBundle.getString("city", XApplication.userBean.getCity());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_map;
    }
    @Override
    public void initViews() {
        initRecyclerViews();
        // Asks for a location update by broadcast. The answering broadcast is handled in
        // onBroadcastReceived.
        sendLocationBroadcast();
        // A latitude or longitude of exactly 0 counts as no stored position, so no lookup runs
        // until a location broadcast arrives.
        if (XApplication.userBean != null && XApplication.userBean.getLatitude() != 0 && XApplication.userBean.getLongitude() != 0) {
            reverseGeocode(XApplication.userBean.getLatitude(), XApplication.userBean.getLongitude());
        }
    }

    @Override
    public void initData() {
        view_title.setBackDefault();
        // Tapping the search field switches to search mode: the back button is hidden, the right
        // button becomes cancel, and the search list is shown.
        view_title.setSearchHint(R.string.hint_location_input_door, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_title.getImgbtn_left().setVisibility(View.GONE);
                view_title.getBtn_right().setText(R.string.canel);
                view_title.getBtn_right().setVisibility(View.VISIBLE);
                mSearchRecyclerView.setVisibility(View.VISIBLE);
            }
        });
        // Cancel undoes search mode. Clearing the text fires afterTextChanged with an empty
        // keyword, which drops the current search and empties its list.
        view_title.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_title.getImgbtn_left().setVisibility(View.VISIBLE);
                view_title.getBtn_right().setVisibility(View.GONE);
                mSearchRecyclerView.setVisibility(View.GONE);
                view_title.getEditText().getText().clear();
                KeyboardUtils.hideSoftInput(view_title.getEditText());
            }
        });
        view_title.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is trimmed, so text made only of spaces is treated as empty and
                // clears the results.
                String keyWord = s.toString().trim();
                searchPoi(keyWord);
            }
        });
        // Returns the tapped nearby place to the caller and closes the screen.
        poiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("poibean", poiList.get(position));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Works the same way as the nearby click, but indexes the search results list.
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("poibean", searchPoiList.get(position));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Only the receive_location action reruns the nearby lookup, using the coordinates now stored
     * on the user.
     */
    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();
        if(TextUtils.equals(action, "com.garlania.user.xiongxiaoxian.receive_location")){
            reverseGeocode(XApplication.userBean.getLatitude(), XApplication.userBean.getLongitude());
        }
    }

    /**
     * Fires the request and returns at once; any location reply arrives later as a separate
     * broadcast.
     */
    private void sendLocationBroadcast(){
        Intent intent = new Intent("com.garlania.user.xiongxiaoxian.start_location");
        sendBroadcast(intent);
    }

    /**
     * Each list is created here and handed to its adapter. The fields keep these same objects, so
     * later updates must clear and refill them rather than reassign them.
     */
    private void initRecyclerViews(){
        poiList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mPoiRecyclerView.setLayoutManager(layoutManager);
        poiAdapter = new PoiAdapter(poiList);
        mPoiRecyclerView.setAdapter(poiAdapter);

        searchPoiList = new ArrayList<>();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        mSearchRecyclerView.setLayoutManager(layoutManager2);
        searchAdapter = new PoiSearchAdapter(searchPoiList);
        mSearchRecyclerView.setAdapter(searchAdapter);
    }

    private void reverseGeocode(double lat, double lng){
        // The GeoCoder is made on the first call and reused after that. Results
        // arrive in onGetReverseGeoCodeResult.
        if(geoCoder == null){
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(this);
        }
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        LatLng point = new LatLng(lat, lng);
        reverseGeoCodeOption.location(point);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * Runs one city search per keyword. An empty keyword drops any current search and clears the
     * shown results.
     */
    private void searchPoi(String keyword){
        if(TextUtils.isEmpty(keyword)){
            if(poiSearch != null){
                poiSearch.destroy();
                poiSearch = null;
            }
            searchPoiList.clear();
            searchAdapter.notifyDataSetChanged();
        }else{
            // A new PoiSearch is made for every non-empty keyword; the previous one is released.
            if(poiSearch != null){
                poiSearch.destroy();
            }
            // The new search is kept in a final local so its listener can tell whether it is still
            // the current one. Example: typing "ca" then "caf" destroys the "ca" search and makes
            // a new one; a late "ca" reply finds search != poiSearch and is dropped. After the
            // text is cleared, poiSearch is null, so any reply is dropped too.
            final PoiSearch search = PoiSearch.newInstance();
            poiSearch = search;
            poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                @Override
                public void onGetPoiResult(PoiResult poiResult) {
                    if(search != poiSearch){
                        return;
                    }
                    LogUtil.logWithTag("PoiSearch", "this is result ");
                    List<PoiInfo> poiInfoList = poiResult.getAllPoi();
                    // A response with no POIs empties the shown results.
                    searchPoiList.clear();
                    if(poiInfoList != null && !poiInfoList.isEmpty()){
                        LogUtil.logWithTag("PoiSearch", "this is result "+poiInfoList.size());
                        searchPoiList.addAll(poiInfoList);
                    }
                    searchAdapter.notifyDataSetChanged();
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                }
            });
            PoiCitySearchOption option = new PoiCitySearchOption();
            option.keyword(keyword);
            // No search is sent when neither a passed city nor the user's city is known. Otherwise
            // the passed city wins over the user's.
            if(!TextUtils.isEmpty(city) || (XApplication.userBean != null && !TextUtils.isEmpty(XApplication.userBean.getCity()))){
                if(TextUtils.isEmpty(city)){
                    option.city(XApplication.userBean.getCity());
                }else{
                    option.city(city);
                }
                // Asks for the first page, numbered from 0, holding up to 50 places.
                option.pageCapacity(50);
                option.pageNum(0);
                poiSearch.searchInCity(option);
            }
        }

    }

  /**
   * Releases whichever SDK search objects were created. Either one may still be null if it was
   * never used.
   */
  @Override
    protected void onDestroy() {
        super.onDestroy();
        if(geoCoder != null){
            geoCoder.destroy();
        }
        if(poiSearch != null){
            poiSearch.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(view_title.getEditText());
    }

    /**
     * Forward geocoding is never requested here, so its result is ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Replaces the nearby list only when the reply has places. An empty or missing list keeps
        // what was shown, unlike search replies, which clear their list.
        List<PoiInfo> poiInfoList = reverseGeoCodeResult.getPoiList();
        if(poiInfoList != null && !"".equals(poiInfoList) && !poiInfoList.isEmpty()) {
            poiList.clear();
            poiList.addAll(poiInfoList);
            poiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * When the map stops moving, looks up places around its new center with the shared GeoCoder.
     * The reply lands in onGetReverseGeoCodeResult like every other nearby lookup.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        LatLng latLng = mapStatus.target;
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }
}
