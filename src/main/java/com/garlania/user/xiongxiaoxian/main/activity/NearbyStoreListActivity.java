/*
 * Lists stores near a location page by page and hands the one the user taps back to the calling
 * screen as the activity result. onPreCreate reads the back-button and address-button flags from
 * the launch extras, and initData later acts on them. initViews creates the list, the adapter and
 * the API object and starts the first request, so it must run before initData, whose listeners use
 * that adapter. Every load goes through loadStores, whose callback replaces or appends items and
 * moves pageIndex forward. Results coming back from the address picker are passed straight on to
 * this screen's caller.
 */
package com.garlania.user.xiongxiaoxian.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.ActivityStack;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.main.adapter.NearStoreAdapter;
import com.garlania.user.xiongxiaoxian.mine.bean.AddressBean;
import com.garlania.user.xiongxiaoxian.store.api.ShopApi;
import com.garlania.user.xiongxiaoxian.store.activity.SelectAddressActivity;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NearbyStoreListActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.refreshview_store)
    PullToRefreshView mRefreshView;
    @BindView(R.id.recyclerview_store)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;

    /**
     * Holds every store loaded so far across pages; item clicks read from it by position, so it
     * must stay in step with what the adapter shows.
     */
    private ArrayList<StoreBean> storeList;
    private NearStoreAdapter storeAdapter;
    private ShopApi storeApi;
    /**
     * Page number for the next request; a successful response while it is 1 clears the list first,
     * so a refresh replaces rather than appends.
     */
    private int pageIndex;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and shows the exit
     * hint.
     */
    private long lastBackPressTime = 0;
    private boolean enableBack = true;
    private boolean showAddress = false;

    @Override
    public void onPreCreate() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras keep the defaults: back allowed, address button hidden.
            enableBack = bundle.getBoolean("enableback",true);
            showAddress = bundle.getBoolean("showaddress",false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_list;
    }

    @Override
    public void initViews() {
        view_title.setTitle(R.string.near_store_title);
        storeApi = new ShopApi();
        storeList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        storeAdapter = new NearStoreAdapter(storeList);
        mRecyclerView.setAdapter(storeAdapter);
        mEmptyLayout.showLoading();
        pageIndex = 1;
        // A saved address is used only when its latitude is non-zero; otherwise the user's own
        // coordinates are sent. Coordinates become strings by concatenation, e.g. 113.26 becomes
        // "113.26".
        if (XApplication.addressBean != null && XApplication.addressBean.getLatitude() != 0) {
            loadStores("" + XApplication.addressBean.getLongitude(), "" + XApplication.addressBean.getLatitude());
        } else {
            loadStores("" + XApplication.userBean.getLongitude(), "" + XApplication.userBean.getLatitude());
        }
    }

    @Override
    public void initData() {
        //已有定位时才显示返回按钮
        if(XApplication.userBean.getLatitude() != 0 && XApplication.userBean.getLongitude() != 0 && enableBack) {
            view_title.setBackDefault();
        }
        if(showAddress) {
            // Opens the address picker with request code 1, whose results are handled in
            // onActivityResult; nothing happens while no current store is set.
            view_title.setRightTextWithColor(R.string.receiver_address_title, R.color.white, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //传入当前门店的id
                    if (XApplication.storeBean != null) {
                        SelectAddressActivity.launchForResult(NearbyStoreListActivity.this, XApplication.storeBean.getId(), 1);
                    }
                }
            });
        }
        mEmptyLayout.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStores("" + XApplication.userBean.getLongitude(), "" + XApplication.userBean.getLatitude());
            }
        });
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 before the request makes the response clear the old list.
                pageIndex = 1;
                loadStores("" + XApplication.userBean.getLongitude(), "" + XApplication.userBean.getLatitude());
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the current pageIndex, which has already moved past the last non-empty
                // page received.
                loadStores("" + XApplication.userBean.getLongitude(), "" + XApplication.userBean.getLatitude());
            }
        });

        storeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent data = new Intent();
                // The chosen store is returned to the caller and this screen closes at once.
                data.putExtra("storebean", (Serializable) storeList.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 3 from the picker is forwarded with the same code and both extras; when no data
        // comes back, this screen stays open.
        if(requestCode == 1 && 3 == resultCode) {    //切换配送地址
            if (data != null) {
                AddressBean addressBean = (AddressBean) data.getSerializableExtra("addressBean");
                StoreBean storeBean = (StoreBean) data.getSerializableExtra("storebean");
                Intent intent = new Intent();
                intent.putExtra("addressBean", addressBean);
                intent.putExtra("storebean",storeBean);
                setResult(3, intent);
                finish();
            }
        } else if(requestCode == 1 && 4 == resultCode) {    //返回所选门店及地址
            StoreBean storeBean = (StoreBean) data.getSerializableExtra("storebean");
            String address = data.getStringExtra("address");
            Intent intent = new Intent();
            intent.putExtra("address", address);
            intent.putExtra("storebean",storeBean);
            setResult(4, intent);
            finish();
        }

    }

    private void loadStores(String longitude,String latitude) {
        storeApi.getShopsNearby(longitude,latitude, "" + pageIndex, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                // Ends both refresh and load-more indicators before the body is checked, so they
                // stop even when the server reports an error.
                mRefreshView.finishAllRefreshing();
                if (!response.isError()) {
                    Type type = new TypeToken<List<StoreBean>>() { }.getType();
                    List<StoreBean> list = BaseBean.createGson().
                            fromJson(response.getData().toString(), type);
                    if (1 == pageIndex) {
                        storeList.clear();
                    }
                    // An empty page leaves pageIndex unchanged: with pages 1 and 2 loaded it is 3,
                    // and if page 3 is empty the next load-more asks for page 3 again.
                    if (list != null && !list.isEmpty()) {
                        storeList.addAll(list);
                        mRefreshView.setNoMoreData(false);
                        pageIndex++;
                    }
                    storeAdapter.notifyDataSetChanged();
                }
                // The empty view depends on the whole accumulated list, not on this response, so
                // an error response keeps already shown stores visible.
                if (storeList.isEmpty()) {
                    mEmptyLayout.showEmpty();
                } else {
                    mEmptyLayout.hideLayout();
                }
            }
            @Override
            public void onError(Call call, int error, Exception e, int id) {
                // A failure before anything has loaded shows the failure view with its retry
                // button. A later refresh failure only ends the refresh; a load-more failure ends paging.
                if (pageIndex == 1 && storeList.size() == 0) {
                    mRefreshView.finishRefresh();
                    mEmptyLayout.showLoadFailed();
                } else if (pageIndex == 1) {
                    mRefreshView.finishRefresh();
                } else {
                    mRefreshView.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //尚未定位时，连按两次返回键退出应用
            if(XApplication.userBean.getLatitude() == 0 && XApplication.userBean.getLongitude()== 0) {
                // Only the first ACTION_DOWN of a press counts, so a held key's auto-repeat cannot
                // act as the second press.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    // Presses 1500 ms apart exit; presses 2500 ms apart show the hint again and
                    // restart the 2000 ms window.
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        ToastUtils.showToast(this, getString(R.string.double_click_exit));
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        // Closes every activity tracked by the stack, then this one, which leaves
                        // the app.
                        ActivityStack.getInstance().finishAll();
                        finish();
                    }
                }
                // Consuming the key keeps back from closing only this screen while no location
                // exists.
                return true;
            }
            // Once either coordinate is non-zero, back behaves normally.
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
