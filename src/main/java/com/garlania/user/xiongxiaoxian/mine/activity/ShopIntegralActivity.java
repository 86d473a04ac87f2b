/*
 * Shows a paged list of per-shop points records with pull to refresh and load more. initViews sets
 * page 1, attaches an adapter over integralList, shows a loading state and requests the first
 * page. initData adds item clicks, which open ShopIntegralDetailActivity for the tapped row's shop
 * id, and the refresh listeners. loadData sends the current page to UserApi; page 1 replaces the
 * list, later pages append, and then pageNum moves on. After each response the empty layout is
 * hidden when rows exist, or it shows an empty or failure state.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.adapter.ShopIntegralAdapter;
import com.garlania.user.xiongxiaoxian.mine.bean.IntegralBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商家积分
 */
public class ShopIntegralActivity extends BaseActivity{

    /**
     * The adapter holds this same list, so loadData changes it in place and then calls
     * notifyDataSetChanged instead of swapping in a new list.
     */
    private List<IntegralBean> integralList;

    private ShopIntegralAdapter adapter;

    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.refreshview)
    PullToRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;

    private UserApi integralApi;

    /**
     * The next page to request, starting at 1. It advances only after a response with data, so an
     * empty or failed load requests the same page again on the next load more.
     */
    private int pageNum ;

    public static void start(Context context) {
        IntentUtil.startActivity(context, ShopIntegralActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_list;
    }

    @Override
    public void initViews() {
        pageNum = 1;
        integralApi =   new UserApi();
        integralList = new ArrayList<>();
        mToolBar.setTitle(R.string.shop_integral_title);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new ShopIntegralAdapter(integralList);
        mRecyclerView.setAdapter(adapter);
        mEmptyLayout.showLoading();
        loadData();
    }

    @Override
    public void initData() {
        mToolBar.setBackDefault();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes integralList directly, which matches the rows because the
                // adapter displays that same list.
                IntegralBean bean = integralList.get(position);
                ShopIntegralDetailActivity.start(ShopIntegralActivity.this,bean.getShopId());
            }
        });
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 1, so loadData clears the old rows before adding the new
                // first page.
                pageNum = 1;
                loadData();
            }
        });
    }



    private void loadData (){
        // The page number is sent as a string; for example, page 3 goes as "3".
        integralApi.getShopPointList(pageNum + "", new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                mRefreshView.finishAllRefreshing();
                if (!response.isDataEmpty()) {
                    Type type = new TypeToken<List<IntegralBean>>() {
                    }.getType();
                    List<IntegralBean> list = BaseBean.createGson().fromJson(response.getData().toString(), type);
                    // The list is cleared only once page 1 data arrives, so old rows stay visible
                    // during a refresh. Example: with 10 rows shown, a refresh that returns 5 rows
                    // leaves exactly those 5, and pageNum becomes 2.
                    if (1 == pageNum) {
                        integralList.clear();
                    }
                    if (null != list && !list.isEmpty()) {
                        integralList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    pageNum++;
                } else if (1 == pageNum) {
                    integralList.clear();
                    adapter.notifyDataSetChanged();
                }
                // Whichever branch ran, the overlay is chosen from the final list size.
                if (!integralList.isEmpty()) {
                    mEmptyLayout.hideLayout();
                } else {
                    mEmptyLayout.showEmpty();
                }
            }

            @Override
            public void onError(Call call, int status, Exception e, int id) {
                mRefreshView.finishAllRefreshing();
                // Rows already shown stay visible on error, unless page 1 reports 102. With no
                // rows, status 102 shows the empty view and any other status shows the failure view.
                if (1 == pageNum && status == 102) {
                    integralList.clear();
                    adapter.notifyDataSetChanged();
                }
                if (!integralList.isEmpty()) {
                    mEmptyLayout.hideLayout();
                } else if (integralList.isEmpty() && status == 102) {
                    // 102 表示没有数据
                    mEmptyLayout.showEmpty();
                } else {
                    // Reached only when the list is empty and the status is not 102, for example
                    // when the first page fails to load.
                    mEmptyLayout.showLoadFailed();
                }
            }
        });
    }

}
