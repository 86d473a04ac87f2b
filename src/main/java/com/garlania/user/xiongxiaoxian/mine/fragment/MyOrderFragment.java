/*
 * Lists the user's order history for one order type in a paged, pull-to-refresh list.
 * handleArguments picks the type. initViews builds the list and adapter and starts the first load.
 * afterInitView wires retry, refresh, load-more, item taps and comment taps. A tap opens the order
 * details (request code 1) or the comment screen (request code 2) and records clickPosition;
 * onActivityResult then changes that order's status locally and redraws only its row. All network
 * results pass through loadData, which ignores them once the fragment is destroyed.
 */
package com.garlania.user.xiongxiaoxian.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseFragment;
import com.garlania.user.xiongxiaoxian.mine.api.OrderPayApi;
import com.garlania.user.xiongxiaoxian.mine.activity.OrderInfoActivity;
import com.garlania.user.xiongxiaoxian.mine.adapter.MyOrderAdapter;
import com.garlania.user.xiongxiaoxian.store.activity.CommentStoreActivity;
import com.garlania.user.xiongxiaoxian.store.bean.OrderBean;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyOrderFragment extends BaseFragment {

    @BindView(R.id.fragment_order_refreshview)
    PullToRefreshView mRefreshView;
    @BindView(R.id.fragment_order_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    private OrderPayApi orderApi;
    /**
     * Next page to request. It starts at 1, goes up by one after each non-error response, and is
     * reset to 1 by a pull-to-refresh.
     */
    private int pageNum;
    private ArrayList<OrderBean> orderList;
    private MyOrderAdapter orderAdapter;
    /**
     * Order type sent with each request. It stays empty when no arguments arrive, and becomes "-1"
     * when the bundle lacks the "ordertype" key.
     */
    private String orderType = "";
    private int clickPosition = -1;//点击的条目位置，返回时用于更新列表


    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        if(arguments !=null){
            orderType = String.valueOf(arguments.getInt("ordertype",-1));
            LogUtil.debug("MyOrderFragment=="+orderType);
        }
    }


    @Override
    public void initViews() {
        pageNum = 1;
        orderApi = new OrderPayApi();
        orderList = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 10 dp is converted to pixels for the current screen density, so the gap has the
                // same physical size on every device.
                outRect.top = DensityUtils.dpToPx(context,10.0f);
            }
        });
        orderAdapter = new MyOrderAdapter(orderList);
        mRecyclerView.setAdapter(orderAdapter);

        mEmptyLayout.showLoading();
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //订单详情页面返回
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            // The position is checked against the current size because the list may have been
            // refreshed and shortened since the tap.
            if(clickPosition != -1 && clickPosition < orderList.size()){
                OrderBean orderBean = orderList.get(clickPosition);
                // An OK result from the details screen sets status 7 on the cached order, while
                // result code 2 below sets status 5. notifyItemChanged rebinds just that one row.
                orderBean.setStatus(7);
                orderAdapter.notifyItemChanged(clickPosition);
            }
        }else if(requestCode == 1 && resultCode == 2){
            if(clickPosition != -1 && clickPosition < orderList.size()){
                OrderBean orderBean = orderList.get(clickPosition);
                orderBean.setStatus(5);
                orderAdapter.notifyItemChanged(clickPosition);
            }
        }

        //评论页面返回
        if(requestCode == 2 && resultCode == Activity.RESULT_OK){
            // An OK return from the comment screen also sets status 5, the same as result code 2
            // from the details screen.
            if(clickPosition != -1 && clickPosition < orderList.size()){
                OrderBean orderBean = orderList.get(clickPosition);
                orderBean.setStatus(5);
                orderAdapter.notifyItemChanged(clickPosition);
            }
        }
    }

    @Override
    public void afterInitView() {
        // Retry reloads with the current pageNum, so after a failed first load it asks for page 1
        // again.
        mEmptyLayout.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                OrderBean orderBean = orderList.get(position);
                // Request code 1 ties this launch to the first branch of onActivityResult.
                OrderInfoActivity.start(MyOrderFragment.this,orderBean.getOrderId(),1);
            }
        });
        orderAdapter.setListener(new MyOrderAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(int position) {
                clickPosition = position;
                OrderBean orderBean = orderList.get(position);
                // Request code 2 ties this launch to the comment branch of onActivityResult.
                CommentStoreActivity.start(MyOrderFragment.this,orderBean,2);
            }
        });
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                LogUtil.debug("MyOrderFragment refresh=="+orderType);
                pageNum = 1;
                loadData();
            }
        });

    }


    private void loadData(){
        orderApi.getOrderHistory(orderType, pageNum + "", new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                // destroyed is checked so that a response arriving after the fragment is gone does
                // not touch its views.
                if(!destroyed){
                    mEmptyLayout.hideLayout();
                    // mRefreshView is null once the view binding has been released, and this check
                    // skips the call in that case.
                    if(null != mRefreshView){
                        mRefreshView.finishAllRefreshing();
                    }
                    if(!response.isError()){
                        List<OrderBean> list = BaseBean.parseList(response.getData().toString(), OrderBean.class);
                        // Here the list is cleared on page 1 only when the response is not an
                        // error, so a failed refresh keeps the old orders on screen.
                        if(1 == pageNum){
                            orderList.clear();
                        }
                        orderList.addAll(list);
                        orderAdapter.notifyDataSetChanged();
                        pageNum++;
                    }
                }
            }
            @Override
            public void onError(Call call, int errorCode, Exception e, int id) {
                if(!destroyed){
                    if(null != mRefreshView){
                        // Page 1 with no data means the tab has no orders now.
                        if(1 == pageNum && errorCode == 102){
                            // Example: a refresh resets pageNum to 1. If the server then answers
                            // with error code 102, the old orders are dropped and the branch below
                            // shows the no-order icon and text.
                            orderList.clear();
                            orderAdapter.notifyDataSetChanged();
                        }
                        // The checks run in this order. An empty list with 102 shows the no-order
                        // view. An empty list with any other error shows the load-failed view. A
                        // non-empty list stays visible.
                        if(orderList.isEmpty() && errorCode == 102){
                            mEmptyLayout.showEmptyWithIconAndText(R.mipmap.error_order,R.string.error_no_order);
                        }else if (orderList.isEmpty()) {
                            mEmptyLayout.showLoadFailed();
                        } else {
                            mEmptyLayout.hideLayout();
                        }
                        mRefreshView.finishAllRefreshing();
                    }
                }
            }
        });
    }
}
