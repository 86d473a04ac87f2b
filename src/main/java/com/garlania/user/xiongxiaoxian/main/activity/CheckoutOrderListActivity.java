/*
 * Fetches a list of orders through ServiceApi, decodes the JSON array into OrderBean items and
 * shows them in a vertical RecyclerView. An EmptyLayout covers the list while loading, when there
 * are no orders, and when the request fails. initViews builds the shared orderList and an adapter
 * that wraps that same list, then starts the first load. initData wires retry, pull-to-refresh and
 * item taps: retry and refresh both reuse loadOrders, and a tap opens CheckoutOrderInfoActivity
 * with that row's order id. initData reads checkoutOrderAdapter, so it depends on initViews having
 * run first.
 */
package com.garlania.user.xiongxiaoxian.main.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.main.adapter.CheckoutOrderAdapter;
import com.garlania.user.xiongxiaoxian.main.api.ServiceApi;
import com.garlania.user.xiongxiaoxian.store.bean.OrderBean;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 自助结账订单列表
 */

public class CheckoutOrderListActivity extends BaseActivity{
    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.refreshview)
    PullToRefreshView mRefreshView;
    @BindView(R.id.rv_checkout_order)
    RecyclerView rv_order;
    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;

    /**
     * Backing list shared by reference with the adapter; it is changed in place with clear and
     * addAll rather than replaced, so the adapter keeps seeing the current data.
     */
    private ArrayList<OrderBean> orderList;
    private CheckoutOrderAdapter checkoutOrderAdapter;
    private ServiceApi orderPresenter;

    /**
     * Opens this screen from any Context through IntentUtil.
     */
    public static void start(Context context){
        IntentUtil.startActivity(context, CheckoutOrderListActivity.class);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_checkout_orderlist;
    }

    @Override
    public void initViews() {
        view_title.setTitle(R.string.self_checkout_title);
        orderList = new ArrayList<>();
        orderPresenter = new ServiceApi();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        rv_order.setLayoutManager(mLinearLayoutManager);
        checkoutOrderAdapter = new CheckoutOrderAdapter(orderList);
        rv_order.setAdapter(checkoutOrderAdapter);
        // The loading view stays up until the first loadOrders callback hides it or swaps in the
        // empty or failed state.
        mEmptyLayout.showLoading();
        loadOrders();
    }

    @Override
    public void initData() {
        view_title.setBackDefault();
        mEmptyLayout.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadOrders();
            }
        });
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadOrders();
            }
        });
        checkoutOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes orderList directly, which works because the adapter was built
                // on that same list.
                OrderBean orderBean = orderList.get(position);
                CheckoutOrderInfoActivity.start(CheckoutOrderListActivity.this, orderBean.getOrderId());
            }
        });
    }

    private void loadOrders() {
        orderPresenter.loadAllMyOrders(new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                // Stops the pull-to-refresh animation before the response is checked, so it ends
                // on both success and error responses.
                mRefreshView.finishAllRefreshing();
                if (!response.isError()) {
                    // The anonymous TypeToken subclass keeps the generic List<OrderBean> type, so
                    // Gson can build typed items from the array.
                    Type type = new TypeToken<List<OrderBean>>(){}.getType();
                    List<OrderBean> list = BaseBean.createGson().fromJson(response.getData().toString(),type);
                    // A null or empty result leaves the previous orders in place instead of
                    // clearing them; for example, if 3 orders were shown and a refresh returns an
                    // empty array, those 3 stay visible.
                    if (list != null && !list.isEmpty()) {
                        orderList.clear();
                        orderList.addAll(list);
                    }
                    checkoutOrderAdapter.notifyDataSetChanged();
                }
                // This is decided from the list after any merge, so an error response while
                // earlier orders are shown still hides the empty view.
                if (!orderList.isEmpty() && orderList.size() != 0) {
                    mEmptyLayout.hideLayout();
                } else {
                    mEmptyLayout.showEmptyWithText(R.string.error_no_order);
                }
            }

            @Override
            public void onError(Call call, int code, Exception exception, int id) {
                mRefreshView.finishAllRefreshing();
                // Code 102 with nothing shown gives the no-order message instead of the failed
                // state. Any other code with an empty list shows the failure view. If orders are
                // already listed, they stay visible.
                if (orderList.isEmpty() && code == 102) {
                    mEmptyLayout.showEmptyWithText(R.string.error_no_order);
                } else if (orderList.isEmpty()) {
                    mEmptyLayout.showLoadFailed();
                } else {
                    mEmptyLayout.hideLayout();
                }
            }
        });
    }
}
