/*
 * Shows a paged list of one shop's clerks and lets a logged-in user send a message about a chosen
 * clerk. initViews builds the list around the clerks list and starts a refresh. afterInitView
 * connects pull-to-refresh and load-more to loadClerks. loadClerks fetches the current page, then
 * either replaces or appends the results and advances page. The page counter is shared between the
 * refresh handler, the load-more handler and the response callback, so refresh must reset it
 * before loading.
 */
package com.garlania.user.xiongxiaoxian.store.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseFragment;
import com.garlania.user.xiongxiaoxian.mine.LoginChecker;
import com.garlania.user.xiongxiaoxian.store.adapter.StoreServiceAdapter;
import com.garlania.user.xiongxiaoxian.store.api.ShopApi;
import com.garlania.user.xiongxiaoxian.store.bean.StoreClerkBean;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class StoreServiceFragament extends BaseFragment {


    @BindView(R.id.fragment_store_service_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_store_refreshview)
    PullToRefreshView mRefreshView;


    // 列表数据
    private ArrayList<StoreClerkBean> clerks;
    // 适配器
    private StoreServiceAdapter serviceAdapter;
    // 当前页
    private int page;
    // 门店id
    private String shopId;
    // Api
    private ShopApi storeApi;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_service;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        // The shop id is read from the "shopId" argument and sent with both the clerk-list request
        // and every message request.
        shopId = arguments.getString("shopId");
    }

    @Override
    public void initViews() {
        // 初始化
        page = 1;
        storeApi = new ShopApi();
        clerks = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, including the first, gets a top gap of margin_default.
                outRect.top = context.getResources().getDimensionPixelOffset(R.dimen.margin_default);
            }
        });
        // The adapter holds this same clerks list, so loadClerks changes it in place and then
        // notifies the adapter. Reassigning the field would leave the adapter showing the old
        // list.
        serviceAdapter = new StoreServiceAdapter(clerks);
        mRecyclerView.setAdapter(serviceAdapter);
        // 加载数据
        mRefreshView.autoRefresh();
    }

    @Override
    public void afterInitView() {
        // 下拉上拉操作
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more requests whatever page the last successful response left. For example,
                // after page 1 loads, page is 2.
                loadClerks();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the response handler clear the old rows instead of
                // appending to them.
                page = 1;
                loadClerks();
            }
        });
        // 点击事件
        serviceAdapter.setOnClerkClickListener(new StoreServiceAdapter.OnClerkClickListener() {
            @Override
            public void onClick(View view, StoreClerkBean data, String message) {
                // The message is sent only when checkLoginOrRedirect returns true.
                if (LoginChecker.checkLoginOrRedirect(context)) {
                    sendMessage(data.getUserId(), message, shopId);
                }
            }
        });

    }

    // 发送消息
    private void sendMessage(String userId, String message, String shopId) {

        // A loading indicator is shown here, and both callbacks below hide it again.
        showLoading(false);
        storeApi.submitServiceEvaluation(userId, message, shopId, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                hideLoading();
                // The server's response message is shown as a toast.
                ToastUtils.show(context, response.getMessage());
            }


            @Override
            public void onError(Call call, int id, Exception e, int errorStatus) {
                hideLoading();
                ToastUtils.show(context, e.getMessage());
            }
        });
    }


    private void loadClerks() {

        // The page number is sent as a string, for example "2".
        storeApi.getServiceEvaluations(shopId, "" + page, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {

                // Once the fragment's destroyed flag is set, the response is ignored so no views
                // are touched.
                if (destroyed) {
                    return;
                }
                // Stops whichever indicator started this load, either refresh or load-more.
                mRefreshView.finishAllRefreshing();
                String json = response.getData().toString();
                // An empty data string leaves both the list and page unchanged, so the next
                // load-more asks for the same page again.
                if (!TextUtils.isEmpty(json)) {
                    Type dataType = new TypeToken<List<StoreClerkBean>>() {
                    }.getType();
                    List<StoreClerkBean> responseClerks = BaseBean.createGson().fromJson(json, dataType);
                    // Page 1 means this is a refresh, so the parsed rows replace the list instead
                    // of being appended.
                    if (1 == page) {
                        clerks.clear();
                    }
                    clerks.addAll(responseClerks);
                    serviceAdapter.notifyDataSetChanged();
                    // Page advances only after a page has been parsed, for example from 1 to 2.
                    page++;
                }
            }

            @Override
            public void onError(Call call, int id, Exception e, int errorStatus) {
                if (destroyed) {
                    return;
                }
                // On an error page stays the same, so the next pull retries the same page.
                ToastUtils.show(context, e.getMessage());
                mRefreshView.finishAllRefreshing();
            }
        });
    }

}
