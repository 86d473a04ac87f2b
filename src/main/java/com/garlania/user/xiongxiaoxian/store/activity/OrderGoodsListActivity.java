/*
 * Shows a list of goods passed in through the launch bundle in a vertical RecyclerView, with a
 * fixed title and the default back button. The list is read before the views are set up and handed
 * unchanged to OrderGoodsAdapter.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.store.adapter.OrderGoodsAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import java.util.ArrayList;

/**
 * 商品列表
 */
public class OrderGoodsListActivity extends BaseActivity {
    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.recyclerview_goods)
    RecyclerView mRecyclerView;
    private ArrayList<GoodsBean> goodsList;
    private OrderGoodsAdapter goodsAdapter;

    /**
     * Stores the list under "goodslist", which onPreCreate reads back; the list must be
     * Serializable, as ArrayList is.
     */
    public static void start(Context context, ArrayList<GoodsBean> goodsList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodslist", goodsList);
        IntentUtil.startActivityWithBundle(context, OrderGoodsListActivity.class, bundle);
    }

    @Override
    public void onPreCreate() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast of the stored list. A bundle that lacks the key yields null here, and
            // only a missing bundle falls back to an empty list.
            goodsList = (ArrayList<GoodsBean>) bundle.getSerializable("goodslist");
        } else {
            goodsList = new ArrayList<>();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_goods_list;
    }

    @Override
    public void initViews() {
        mToolBar.setTitle("商品列表");
        // The adapter receives the same list instance read in onPreCreate.
        goodsAdapter = new OrderGoodsAdapter(goodsList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(goodsAdapter);
    }

    @Override
    public void initData() {
        mToolBar.setBackDefault();
    }
}
