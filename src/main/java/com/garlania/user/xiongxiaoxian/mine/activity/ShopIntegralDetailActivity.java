/*
 * Shows a shop's points history as a paged list, driven by a pull-to-refresh view. Each response
 * from the user API is parsed into IntegralBean rows held in one list that the RecyclerView
 * adapter also uses. A refresh resets the page counter to 1, and a load-more asks for whatever
 * page the counter holds. Page 1 replaces the list, while later pages append to it. The shop id
 * comes from the launch extras that start writes.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.mine.adapter.ShopIntegralDetailAdapter;
import com.garlania.user.xiongxiaoxian.mine.bean.IntegralBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商店积分明细
 *
 */
public class ShopIntegralDetailActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar mToolBar;

    @BindView(R.id.refreshview)
    PullToRefreshView mRefreshView;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private ShopIntegralDetailAdapter adapter;

    /**
     * Next page to request: stays 0 until onRefresh sets it to 1, then rises by one after each
     * response that reports data.
     */
    private int pageNum;
    /**
     * Backing list handed to the adapter in initViews; it is cleared and refilled in place, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<IntegralBean> integralList;

    private UserApi api;
    private String shopId;

    public static void start(Context context, String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        IntentUtil.startActivityWithBundle(context, ShopIntegralDetailActivity.class, bundle);
    }

    @Override
    public void onPreCreate() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shopId = bundle.getString("shopId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_list;
    }

    @Override
    public void initViews() {
        api = new UserApi();
        integralList = new ArrayList<>();

        mToolBar.setTitle(R.string.shop_integral_detail_title);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        adapter = new ShopIntegralDetailAdapter(integralList);
        mRecyclerView.setAdapter(adapter);
        mRefreshView.autoRefresh();
    }

    @Override
    public void initData() {
        mToolBar.setTextBack();

        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadIntegralList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                loadIntegralList();
            }
        });
    }


    /**
     * Example: a refresh sets 1, and a page of 10 rows clears and fills the list and moves pageNum
     * to 2. Load-more then sends "2", appends, and leaves pageNum at 3. An empty response leaves
     * pageNum unchanged, so the next load-more asks for the same page again.
     */
    private void loadIntegralList() {
        api.getShopPointDetail(shopId, pageNum + "", new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                // Ends the refresh animation before parsing, so it stops even when the data is
                // empty.
                mRefreshView.finishAllRefreshing();
                if (!response.isDataEmpty()) {
                    Type type = new TypeToken<List<IntegralBean>>() {
                    }.getType();
                    List<IntegralBean> list = BaseBean.createGson().fromJson(response.getData().toString(), type);
                    // The list is cleared only once a page-1 response arrives, so the old rows
                    // stay visible while a refresh is running.
                    if (1 == pageNum) {
                        integralList.clear();
                    }
                    if (list != null && !list.isEmpty()) {
                        integralList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    // Advances even when the parsed list is null or empty, as long as the response
                    // itself reported data.
                    pageNum++;
                } else if (1 == pageNum) {
                    integralList.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, int id, Exception e, int errorId) {
                // 102 (no data) on page 1 empties the list too.
                if (1 == pageNum && errorId == 102) {
                    integralList.clear();
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(ShopIntegralDetailActivity.this, e.getMessage());
                mRefreshView.finishAllRefreshing();
            }
        });
    }
}
