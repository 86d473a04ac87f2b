/*
 * Shows a paged, pull-to-refresh list of the user's coupons and opens a tapped coupon in
 * RedenvelopeAdActivity. handleArguments reads the coupon status. initViews builds the list,
 * adapter and empty view and fires the first load. afterInitView wires refresh, load-more and item
 * taps. Every load goes through loadData, which sends pageNum and merges the result into
 * couponList, the one list the adapter renders. When the opened coupon's screen returns RESULT_OK,
 * that coupon is removed from the list.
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
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseFragment;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.adapter.MyCouponAdapter;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;
import com.garlania.user.xiongxiaoxian.redenvelope.RedenvelopeAdActivity;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 整体优惠券Fragment
 */

public class MyCouponFragment extends BaseFragment {

    @BindView(R.id.refreshview_coupon)
    PullToRefreshView mRefreshView;
    @BindView(R.id.recyclerview_coupon)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;

    /**
     * Coupon status sent with each request. It is "1" when the bundle lacks the key, and stays
     * null when no arguments bundle arrives at all.
     */
    private String status;
    /**
     * Next page to request, starting at 1. loadData sends it as text and increments it only after
     * a non-error response, so pages 1, 2, 3 follow as the user loads more.
     */
    private int pageNum;
    private UserApi couponApi;
    /**
     * Backing list shared with the adapter; it is changed in place and then notified, never
     * replaced.
     */
    private ArrayList<CouponBean>  couponList;
    private MyCouponAdapter couponAdapter;
    /**
     * Index of the last tapped coupon, or -1 before any tap; onActivityResult uses it to find the
     * entry to drop.
     */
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
                // Every item, the first one included, gets a top gap equal to the spacing_15
                // dimension.
                outRect.top = context.getResources().getDimensionPixelOffset(R.dimen.spacing_15);
            }
        });
        couponAdapter = new MyCouponAdapter(couponList);
        mRecyclerView.setAdapter(couponAdapter);

        // The loading view covers the list until the first response or error hides or replaces it.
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
                // Resetting to 1 makes the next response clear couponList before adding, so a
                // refresh replaces the list instead of appending to it.
                pageNum = 1;
                loadData();
            }
        });
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                CouponBean couponBean = couponList.get(position);
                // Request code 1 here is the code onActivityResult checks for on return.
                RedenvelopeAdActivity.start(MyCouponFragment.this,context,couponBean,1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            // The bounds check guards against a refresh having shrunk the list since the tap.
            if(clickPosition >-1 && clickPosition < couponList.size()){
                LogUtil.debug("mClickPosition=="+clickPosition + "mCouponList size=="+couponList.size());
                couponList.remove(clickPosition);
                couponAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadData(){
        couponApi.getCoupons(status, "1", pageNum + "", new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                mEmptyLayout.hideLayout();
                mRefreshView.finishAllRefreshing();
                // On a page-1 load the list is cleared before the error check, so an error
                // response during a refresh leaves the list empty and the else branch then shows
                // the empty view.
                if(1 == pageNum){
                    couponList.clear();
                }
                if(!response.isError()){
                    List<CouponBean> list = BaseBean.parseList(response.getData().toString(), CouponBean.class);
                    // A null or empty page adds nothing, but pageNum still advances, so the next
                    // load-more asks for the page after it.
                    if(null != list && list.size()>0){
                        couponList.addAll(list);
                    }
                    couponAdapter.notifyDataSetChanged();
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
                // Error code 102 with nothing loaded shows the empty view. With items already
                // shown, the list stays visible. In any other case the load-failed view appears.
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
