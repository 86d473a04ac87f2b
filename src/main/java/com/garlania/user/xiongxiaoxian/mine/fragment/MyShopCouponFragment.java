/*
 * Shows a second paged, pull-to-refresh coupon list, built the same way as MyCouponFragment. It
 * sends "0" instead of "1" as the second getCoupons argument and has no tap handling.
 * handleArguments reads the status, initViews sets up the list and fires the first load, and
 * afterInitView hooks refresh and load-more to loadData. loadData owns pageNum and couponList: it
 * clears the list on page 1, appends each successful page and advances the page counter.
 */
package com.garlania.user.xiongxiaoxian.mine.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseFragment;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.adapter.MyShopCouponAdapter;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 单商户优惠券Fragment
 */

public class MyShopCouponFragment extends BaseFragment {

    @BindView(R.id.refreshview_coupon)
    PullToRefreshView mRefreshView;
    @BindView(R.id.recyclerview_coupon)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;

    /**
     * Status sent with every request. It is "1" when the key is absent, and null if no bundle
     * arrives.
     */
    private String status;
    private int pageNum;
    private UserApi couponApi;
    private ArrayList<CouponBean>  couponList;
    private MyShopCouponAdapter shopCouponAdapter;
    private int clickPosition = -1;

    @Override
    public void handleArguments(Bundle arguments) {
        if(arguments !=null){
            status = arguments.getString("status","1");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_coupon;
    }

    @Override
    public void initViews() {
        pageNum = 1;
        couponApi = new UserApi();
        couponList = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets a top gap from the spacing_15 dimension, the same spacing
                // MyCouponFragment uses.
                outRect.top = context.getResources().getDimensionPixelOffset(R.dimen.spacing_15);
            }
        });
        shopCouponAdapter = new MyShopCouponAdapter(couponList);
        mRecyclerView.setAdapter(shopCouponAdapter);

        // The loading view shows until the first loadData callback hides or replaces it.
        mEmptyLayout.showLoading();
        loadData();
    }

    @Override
    public void afterInitView() {
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Example: after pages 1 and 2 have loaded, pageNum is 3. A refresh sets it to 1,
                // the next response clears and refills the list, and pageNum becomes 2.
                pageNum = 1;
                loadData();
            }
        });
    }

    private void loadData(){
        couponApi.getCoupons(status, "0", pageNum + "", new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                mEmptyLayout.hideLayout();
                mRefreshView.finishAllRefreshing();
                // The clear runs before the error check, so a failed page-1 response empties the
                // list and the else branch then shows the empty view.
                if(1 == pageNum){
                    couponList.clear();
                }
                if(!response.isError()){
                    List<CouponBean> list = BaseBean.parseList(response.getData().toString(), CouponBean.class);
                    if(null != list && list.size()>0){
                        couponList.addAll(list);
                    }
                    shopCouponAdapter.notifyDataSetChanged();
                    // pageNum advances even when the page came back empty.
                    pageNum++;
                }else{
                    if(couponList.size() == 0){
                        mEmptyLayout.showEmpty();
                    }
                }
            }
            @Override
            public void onError(Call call, int errorCode, Exception e, int id) {
                mRefreshView.finishAllRefreshing();
                // Error code 102 with no coupons shows the empty view. An existing list stays
                // visible on any error. In any other case the load-failed view is shown.
                if (errorCode == 102 && couponList.size() == 0) {
                    mEmptyLayout.showEmpty();
                } else if (couponList.size() > 0) {
                    mEmptyLayout.hideLayout();
                } else {
                    mEmptyLayout.showLoadFailed();
                }
            }
        });
    }
}
